#!/usr/bin/env bash
# Tries to compile every Java file of the tree (src/main/java, stubs/java and the generated R) at once,
# whatever the pom excludes (but for the classes it keeps out for good), and prints how many files still fail: the measure of what is left.
# Usage: bash tools/try-all.sh [path-prefix...]
#   With prefixes, the failing files under them are listed (error count first).
#   TRY_OUT=dir puts the output elsewhere (default target/try-all); the errors are in $TRY_OUT/errors.txt.
#   REGEN=1 runs the resource step (aapt) again first.
set -uo pipefail
cd "$(dirname "$0")/.."
out=${TRY_OUT:-target/try-all}
mkdir -p "$out/classes"
if [ ! -f target/cp.txt ] || [ ! -f target/generated-sources/r/com/evlelix/group/R.java ] || [ -n "${REGEN:-}" ]; then
  mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null || exit 1
fi
# Every file but those the pom keeps out for good (they are not meant to compile, and some stop
# javac's annotation processing, Lombok with it, for the whole run).
find src/main/java stubs/java stubs/server/java target/generated-sources/r -name '*.java' \
  | python3 tools/settle.py --filter > "$out/files.txt"
lombok=$(find ~/.m2/repository/org/projectlombok/lombok -name 'lombok-1.18.30.jar' | head -n 1)
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -processorpath "$lombok" \
  -cp "target/classes:$(cat target/cp.txt)" -d "$out/classes" @"$out/files.txt" > "$out/errors.txt" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$out/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/failing.txt"
for p in "$@"; do grep " $p" "$out/failing.txt"; done
echo "files: $(wc -l < "$out/files.txt"), failing: $(wc -l < "$out/failing.txt"), errors: $(grep -c ': error:' "$out/errors.txt")"
