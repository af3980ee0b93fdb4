#!/usr/bin/env bash
# The resource step of the build (run by Maven in generate-sources).
# 1. Unpacks each AAR that the dependency plugin copied to target/aar; its classes.jar goes to the
#    class path (target/classes; the androidx.test ones, which only Robolectric needs, to target/test-classes).
# 2. Runs Debian's aapt on src/main/res and the AARs' res/: it writes R for the app and for each library
#    package, and packs the resources that Robolectric reads (target/resources.ap_).
# 3. Writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  out=$target/classes
  case $name in androidx.test.*) out=$target/test-classes ;; esac
  if [ ! -f "$dir/.unpacked" ] || [ ! -f "$out/.$name" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi  # 11: nothing but META-INF
    touch "$dir/.unpacked" "$out/.$name"
  fi
  # androidx AARs come only with play-services and Robolectric: their classes, not their resources,
  # which clash with the support library's.
  case $name in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=
[ -d src/main/assets ] && assets=src/main/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" ${assets:+-A "$assets"} \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# com.evlelix.group.Manifest is the project's own class.
rm -f "$target/generated-sources/r/com/evlelix/group/Manifest.java"

# A small package of this app at versionCode 2: the update that the About test downloads and installs.
mkdir -p "$target/update"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.evlelix.group"
    android:versionCode="2" android:versionName="2.0" />' > "$target/update/AndroidManifest.xml"
aapt package -f -M "$target/update/AndroidManifest.xml" -I "$framework" -F "$target/test-classes/update-2.0.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.evlelix.group
PROPS
