#!/bin/bash
# Links every AAR's res/ and the app's res/ into one resource APK with Debian's aapt2 (package aapt),
# against Debian's framework-res.apk (package android-framework-res); writes R.java for the app and
# for every library package.
# usage: link-res.sh <aar dir> <framework apk> <manifest> <app res dir> <out dir> <assets dir>
set -euo pipefail
AARS=$1; FW=$2; MAN=$3; APPRES=$4; OUT=$5; ASSETS=$6
rm -rf "$OUT"; mkdir -p "$OUT/x" "$OUT/flat" "$OUT/gen"
PKGS=()
for d in "$AARS"/*/; do
  n=$(basename "$d"); f=$(readlink -f "$(ls "$d"*.aar)")
  mkdir -p "$OUT/x/$n"; (cd "$OUT/x/$n" && unzip -o -q "$f" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d "$OUT/x/$n/res" ] || continue
  aapt2 compile --dir "$OUT/x/$n/res" -o "$OUT/flat/$n.zip"
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$OUT/x/$n/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir "$APPRES" -o "$OUT/flat/zz-app.zip"
R=(); for z in "$OUT"/flat/*.zip; do R+=(-R "$z"); done
aapt2 link -I "$FW" --manifest "$MAN" -A "$ASSETS" "${R[@]}" --auto-add-overlay --java "$OUT/gen" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -o "$OUT/res.apk"
