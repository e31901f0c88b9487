#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# resources are linked with src/main/res by aapt2 into target/app.ap_ and the R sources.
set -e
t=target
rm -rf $t/aar $t/res $t/generated-sources/r
mkdir -p $t/aar $t/res $t/classes $t/generated-sources/r
packages=
overlays=
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$t/res/$(basename "$d").zip"
        overlays="$overlays -R $t/res/$(basename "$d").zip"
    fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --java $t/generated-sources/r --extra-packages "${packages#:}" --auto-add-overlay $overlays \
    -o $t/app.ap_ $t/res/app.zip
