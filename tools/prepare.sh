#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun): unpacks the AARs that the dependency plugin copied to
# target/aars (classes onto the class path, res/ for aapt), then lets Debian's aapt build R and the
# resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res" "$t/generated-sources/r" "$t/test-config/com/android/tools"
res_args=()
packages=()
for aar in $(ls "$t"/aars/*.aar | sort); do
    name=$(basename "$aar" .aar)
    dir=$t/aar-res/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
        androidx.test*) dest=$t/test-classes ;;
        *) dest=$t/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
    -J "$t/generated-sources/r" --extra-packages "$extra" \
    -F "$t/resources.ap_"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$t/resources.ap_"
    echo "android_custom_package=com.talvorix.thesocialmovie"
    [ -d src/main/assets ] && echo "android_merged_assets=$base/src/main/assets"
    true
} > "$t/test-config/com/android/tools/test_config.properties"
