#!/usr/bin/env bash
# Run by Maven (generate-sources) after copy-dependencies put every AAR of the tree in target/aars:
# unpacks each, puts its classes.jar (and libs/*.jar) contents into target/classes, so they are on
# the compile and test class path, and runs Debian's aapt over the app's and the AARs' resources to
# make R.java (app and library packages) in target/generated-sources/r and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target gen=target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "needs Debian packages: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$t/aar" "$gen"
mkdir -p "$t/aar" "$gen" "$t/classes"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$t/aars"   # copied anew each build, so no stale version stays
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --auto-add-overlay -I "$fw" -J "$gen" -F "$t/resources.ap_" --extra-packages "$extra"
