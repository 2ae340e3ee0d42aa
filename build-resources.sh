#!/usr/bin/env bash
# Makes R for the app and for every unpacked AAR with Debian's aapt, and the resource apk
# that Robolectric loads (named in com/android/tools/test_config.properties).
# Maven puts no AAR on a class path, so each AAR is unpacked here too, its classes into the build's.
# Arguments: the folder of the AARs, framework-res.apk, the build folder.
set -euo pipefail
aars=$1 framework=$2 target=$3
base=$(cd "$(dirname "$0")" && pwd)
args=(-S "$base/src/main/res") packages=()
mkdir -p "$target/classes"
for file in "$aars"/*.aar; do
    aar=${file%.aar}
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
        done
    fi
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${args[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.norroto.boopsappss
EOF
