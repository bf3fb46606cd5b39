#!/usr/bin/env bash
# Opens the AARs that Maven copied (target/aar, target/aar-test), puts their classes on the class path
# (target/classes, target/test-classes) and runs Debian's aapt to make R for the app and every AAR package,
# plus the resource table and the config Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
ex="$t/aar-exploded"
gen="$t/generated-sources/r"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$ex" "$t/classes" "$t/test-classes/com/android/tools" "$gen"

open_aars() { # $1 folder of AARs, $2 classes folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$ex/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
  done
  return 0
}
open_aars "$t/aar" "$t/classes"
open_aars "$t/aar-test" "$t/test-classes"

res_args=(); pkgs=()
for a in "$t"/aar/*.aar; do
  d="$ex/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" -J "$gen" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.melnoro.gamebox
P
