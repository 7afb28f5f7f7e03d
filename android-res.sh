#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of the AARs Maven copied to target/aar on the
# class path, runs Debian's aapt over the app's resources and the AARs' resources (R for the app and each
# library, target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
out=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"
res=(); pkgs=()
for a in "$out"/aar/*.aar; do
  d=$out/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bravaren.jiujiu
EOP
