#!/usr/bin/env python3
"""Finds the largest set of the tree's Java files that compiles on its own, for the pom's excludes.

Usage: python3 tools/settle.py [--filter]
Starts from every file of src/main/java (plus stubs/java and the generated R), less the ones the pom
keeps out for good (the <exclude> lines between the 'kept out for good' markers), compiles, drops
every file with an error, and repeats until the rest compiles. Prints the dropped files as pom
<exclude> lines (paths relative to src/main/java), to paste between the 'not in the build yet' markers.
Run `mvn generate-sources` (or tools/try-all.sh) once first, for the generated R and target/cp.txt.
"""
import glob
import os
import re
import subprocess
import sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
pom = open('pom.xml', encoding='utf-8').read()
good = re.search(r'<!-- kept out for good[^>]*-->(.*?)<!-- end kept out for good -->', pom, re.S)
keep_out = re.findall(r'<exclude>(.*?)</exclude>', good.group(1)) if good else []


def excluded(rel):
    for pattern in keep_out:
        regex = '^' + re.escape(pattern).replace(r'\*\*', '.*').replace(r'\*', '[^/]*') + '$'
        if re.match(regex, rel):
            return True
    return False


src = 'src/main/java/'
if '--filter' in sys.argv:
    # Reads paths on standard input and prints those not kept out for good (for tools/try-all.sh).
    for line in sys.stdin:
        path = line.strip()
        if path and not (path.startswith(src) and excluded(path[len(src):])):
            print(path)
    sys.exit(0)
files = [f for f in glob.glob(src + '**/*.java', recursive=True) if not excluded(f[len(src):])]
extra = glob.glob('stubs/java/**/*.java', recursive=True) + glob.glob('stubs/server/java/**/*.java', recursive=True) + glob.glob('target/generated-sources/r/**/*.java', recursive=True)
lombok = glob.glob(os.path.expanduser('~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'))[0]
cp = 'target/classes:' + open('target/cp.txt').read().strip()
out = 'target/settle'
os.makedirs(out + '/classes', exist_ok=True)
dropped = []
while True:
    with open(out + '/files.txt', 'w') as f:
        f.write('\n'.join(files + extra))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                        '-processorpath', lombok, '-implicit:none', '-sourcepath', 'target/no-sourcepath', '-cp', cp,
                        '-d', out + '/classes', '@' + out + '/files.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M))
    stubs_bad = [b for b in bad if not b.startswith(src)]
    if stubs_bad:
        sys.exit('errors outside src/main/java: ' + ', '.join(sorted(stubs_bad)))
    if not bad:
        break
    files = [f for f in files if f not in bad]
    dropped += sorted(bad)
    print(f'dropped {len(bad)}, {len(files)} left', file=sys.stderr)
    if os.environ.get('SETTLE_VERBOSE'):
        print('  ' + ' '.join(sorted(b[len(src):] for b in bad)), file=sys.stderr)
for d in sorted(dropped):
    print(f'            <exclude>{d[len(src):]}</exclude>')
print(f'{len(files)} files compile, {len(dropped)} dropped', file=sys.stderr)
