#!/usr/bin/env bash
# Unpacks each AAR, puts its classes in the class output, then links src/main/res with every AAR's
# res/ and writes R for the app and each library package.
# Arguments: the AAR folder, the class output, the R source folder, the resources apk, framework-res.apk.
set -euo pipefail
aars=$(realpath "$1") classes=$(realpath -m "$2") gen=$3 apk=$4 framework=$5
libs=() packages=()
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then
        libs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
    -I "$framework" -J "$gen" -F "$apk" --extra-packages "$(IFS=:; echo "${packages[*]}")"
