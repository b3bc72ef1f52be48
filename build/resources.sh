#!/bin/sh
# Unpacks the support library's AARs (an empty classes.jar is unzip's exit 11), puts their classes beside the app's, and makes R and the
# resource package with aapt.
set -e
t=target
for aar in $t/aars/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o ../$(basename "$aar"))
  mkdir -p $t/classes; (cd $t/classes && unzip -q -o ../aars/$(basename "$aar" .aar)/classes.jar -x 'META-INF/*' || [ $? = 11 ])
done
S=""; P=""
for d in $t/aars/*/; do
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}:com.drateto.function:com.drateto.function.login:com.drateto.appwidget:com.drateto.widget:com.drateto.chart.widget" \
  -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.drateto.exchangerate
P
