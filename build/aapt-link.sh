#!/bin/bash
# build/aapt-link.sh TARGET_DIR SRC_MAIN
set -euo pipefail; t=$1; m=$2; here=$(cd "$(dirname "$0")" && pwd)
FW=${FW:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/generated-sources/r" "$t/aapt" "$t/aar"; mkdir -p "$t/generated-sources/r" "$t/aapt/res"
for kind in main test; do for f in "$t"/aar-dl/$kind/*.aar; do [ -e "$f" ] || continue
  n=$(basename "$f" .aar); [ "$kind" = test ] && [ -e "$t/aar-dl/main/$n.aar" ] && continue
  mkdir -p "$t/aar/$kind/$n"; (cd "$t/aar/$kind/$n" && unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
done; done
S=(-S "$m/res"); pk=()
for d in "$t"/aar/main/*/; do n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then python3 "$here/fixres.py" "$d/res" "$t/aapt/res/$n"; S+=(-S "$t/aapt/res/$n"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && pk+=("$p"); done
extra=$(printf '%s\n' "${pk[@]}" | sort -u | grep -vx 'com.weitu666.weitu' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$m/AndroidManifest.xml" "${S[@]}" -I "$FW" $( [ -d "$m/assets" ] && echo -A "$m/assets" ) \
  -J "$t/generated-sources/r" --extra-packages "com.bramelix.yingsi:$extra" -F "$t/aapt/resources.ap_"
cp "$m/AndroidManifest.xml" "$t/aapt/AndroidManifest.xml"
