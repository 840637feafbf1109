#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aars: their classes go to $1/classes (test ones to
# $1/test-classes); then aapt makes R for the app and every AAR, and the resource apk that
# Robolectric loads ($1/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$1
res=()
pkgs=()
for aar in $(find "$t/aars" -name '*.aar' | sort); do
    d=$t/aar/${aar#"$t/aars/"}
    d=${d%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    out=$t/classes
    case $aar in "$t/aars/test/"*) out=$t/test-classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$out" = "$t/classes" ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
