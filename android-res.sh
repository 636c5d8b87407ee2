#!/bin/bash
# Called by pom.xml in generate-sources. Puts the classes of the unpacked AARs on the class paths
# (target/classes for compile ones, target/test-aar-classes for test-only ones), runs Debian's aapt on
# the app's resources and the AARs' res/ to make R (final ids) and the resource APK, and writes
# the test_config.properties through which Robolectric loads them.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-config/com/android/tools

for a in $T/aar/*.aar $T/aar-test/*.aar; do
    [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done

res_args=()
packages=com.chibde
for d in $T/aar/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
for d in $T/aar-test/*/; do
    [ -d "$T/aar/$(basename "$d")" ] && continue
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-aar-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elneren.musicplayer
EOF
