#!/usr/bin/env bash
# Unpacks the AAR dependencies: their classes go into the build's classes folder, their resources
# are compiled with the app's by Debian's aapt into R classes and the resource APK Robolectric reads.
# Usage: aapt.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4
mkdir -p "$classes" "$rdir"
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.core's R is kept in src/main/java with its own values.
    [ "$package" != androidx.core ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk"
