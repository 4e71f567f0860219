#!/bin/sh
# Build step for pom.xml: unpacks each AAR and puts its classes.jar into target/classes (the class path
# of javac, kotlinc and the tests) and makes R and the resource APK from the app's and AARs' res.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -e
target=$1
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/assets"
res="-S src/main/res"
packages=""
for file in "$target"/aar/*.aar; do
    aar="$target/aar/$(basename "$file" .aar)"
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$aar/classes.jar")
    fi
    if [ -d "$aar/res" ]; then
        res="$res -S $aar/res"
    fi
    package=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    packages="$packages${packages:+:}$package"
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I "$2" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
