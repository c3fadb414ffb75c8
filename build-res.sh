#!/bin/bash
# Unpacks the support-library AARs (classes into target/classes, res and manifest
# package kept for aapt), then has Debian's aapt make R and the resource table.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aapt $T/aar-unpacked
RES_ARGS=""
PKGS=""
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$T/aar-unpacked/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages $PKGS} \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/aapt/resources.ap_
