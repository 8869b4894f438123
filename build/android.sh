#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs onto the class path, run aapt for R and
# the resource package, and tell Robolectric where they are.
#   main: target/aars -> target/aar/NAME, classes into target/classes, R + target/resources.ap_
#   test: target/test-aars (those not in main) -> target/test-classes, test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
unpack() { # $1 aar dir, $2 class dir
    mkdir -p "$T/aar" "$2"
    for aar in "$1"/*.aar; do
        name=$(basename "$aar" .aar)
        [ -d "$T/aar/$name" ] || unzip -q -o "$aar" -d "$T/aar/$name"
        [ -f "$T/aar/$name/classes.jar" ] && unzip -q -o "$T/aar/$name/classes.jar" -d "$2" -x 'META-INF/*'
        for jar in "$T/aar/$name"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
    done
    return 0
}
case "$1" in
main)
    unpack "$T/aars" "$T/classes"
    res=() pkgs=com.cyledex.core
    for dir in "$T"/aar/*/; do
        [ -f "$dir/AndroidManifest.xml" ] || continue
        [ -f "$T/aars/$(basename "$dir").aar" ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    done
    mkdir -p "$T/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
        -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
    ;;
test)
    mkdir -p "$T/test-only-aars"
    for aar in "$T"/test-aars/*.aar; do
        [ -f "$T/aars/$(basename "$aar")" ] || cp "$aar" "$T/test-only-aars/"
    done
    unpack "$T/test-only-aars" "$T/test-classes"
    mkdir -p "$T/test-classes/com/android/tools"
    {
        echo "android_resource_apk=$PWD/$T/resources.ap_"
        echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
        echo "android_merged_assets=$PWD/src/main/assets"
    } > "$T/test-classes/com/android/tools/test_config.properties"
    ;;
esac
