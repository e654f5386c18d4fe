#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths and
# runs Debian's aapt over the app's and the AARs' resources, making R and the resource apk.
set -euo pipefail
cd target
rm -rf aar test-aar
mkdir -p aar test-aar classes test-classes generated-sources/r
res=()
packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for f in test-aars/*.aar; do
    [ -f "$f" ] || continue
    d=test-aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
