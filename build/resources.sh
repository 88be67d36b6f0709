#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class paths and has Debian's aapt make R and the resources
# file that Robolectric reads. Run by Maven in generate-sources (see pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # list-file destination
    local n=0 aar dir
    IFS=: read -r -a aars < "$1" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        n=$((n + 1)); dir="$T/aar/$(basename "$2")-$n-$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        echo "$dir"
    done
}
app_dirs=$(unpack "$T/aars.txt" "$T/classes")
unpack "$T/test-aars.txt" "$T/test-classes" > /dev/null

res_args=(-S src/main/res)
packages=()
for dir in $app_dirs; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"
# The app's sources already hold the Manifest class that aapt writes for the declared permission.
rm -f "$T/generated-sources/r/com/allevo/exam/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.allevo.exam
PROPS
