#!/bin/bash
# Called by Maven at generate-sources: unpacks each support-library AAR, puts its classes on the
# class output, then has Debian's aapt make R (for the manifest's package and every package in
# R_PACKAGES) and target/resources.ap_ for Robolectric.
set -e
out="$1"; t="$2"; framework="$3"; pk="$4"
mkdir -p "$out" "$t/generated-sources/r"
res=()
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pk="$pk:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$pk" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# these two packages came with their own R classes and numeric ids
rm -f "$t/generated-sources/r/com/tencent/map/navisdk/R.java" "$t/generated-sources/r/com/meituan/qcs/qcsfluttermap/R.java"
