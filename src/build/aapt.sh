#!/bin/sh
set -e
cd "$(dirname "$0")/../.."
T=$PWD/target
OUT=$T/generated-sources/r
rm -rf "$OUT" && mkdir -p "$OUT" "$T/classes"
RES=""
JARS=""
PKGS=com.evraria.lib_base
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then JARS="$JARS $j"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-era syntax that aapt (v1) rejects: <id name=".."/> and format="" on android: attrs in styleables
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
      -e 's#</id>#</item>#g' -e '/name="android:/s# format="[^"]*"##' {} +
    RES="$RES -S $d/res"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
  case "$pkg" in
    androidx.lifecycle.runtime|androidx.navigation.common) ;;  # hand-written R in src/main/java
    *) if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$pkg"; fi ;;
  esac
done
for j in $JARS; do (cd "$T/classes" && unzip -qo "$j"); done
aapt package -f -m --auto-add-overlay -0 wav \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J "$OUT" -F "$T/resources.ap_"
