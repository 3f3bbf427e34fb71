#!/bin/bash
# Maven's generate-sources: AAR classes into target/classes, R.java and resources.ap_ from aapt.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
trap 'rm -rf "$out/aar"' EXIT
res=(-S "$base/src/main/res")
pkgs=()
mkdir -p "$out/classes" "$out/generated-sources/aapt" "$out/test-classes/com/android/tools"
for aar in "$out"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -I "$fw" -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
printf '%s\n' "android_merged_manifest=$base/src/main/AndroidManifest.xml" \
  "android_resource_apk=$out/resources.ap_" "android_custom_package=in.selvavan.kn" \
  > "$out/test-classes/com/android/tools/test_config.properties"
