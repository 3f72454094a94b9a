#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes on the class path, links every resource with Debian's aapt
# (R for the app and for each library package, and the binary resource apk), and writes the
# Robolectric test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1: folder of .aar files, $2: class folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$T/aar-unpacked/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            # aapt v1 rejects a format= on a framework attr inside a declare-styleable.
            [ -d "$dir/res/values" ] && perl -pi -e 's/<attr\b([^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/<attr$1$2/g; s/<attr\b([^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/<attr$1/g' "$dir"/res/values/*.xml
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        echo "$dir"
    done
}

main_dirs=$(unpack "$T/aars/main" "$T/classes")
# Test-scope AARs (androidx.test for Robolectric) that the app itself does not ship.
for aar in "$T/aars/test"/*.aar; do
    [ -e "$aar" ] && [ -e "$T/aars/main/$(basename "$aar")" ] && rm "$aar"
done
unpack "$T/aars/test" "$T/test-classes" >/dev/null

res_args=(); packages=()
for dir in $main_dirs; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ] && [ -d "$dir/res" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.tuya.smart.android.demo
EOF
