#!/bin/bash
# Unpacks the AAR dependencies, compiles all resources with aapt into R.java and a resource apk for Robolectric.
set -e
t=target
for k in aar aar-test; do
  for f in $t/$k-files/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    rm -rf "$t/$k/$n"; mkdir -p "$t/$k"; unzip -qo "$f" -d "$t/$k/$n"
    # aapt reads <item type="id"> where newer tools write <id>
    [ -d "$t/$k/$n/res" ] && find "$t/$k/$n/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  done
done
res=""; pk=""
for d in $t/aar/*/; do
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app-res.ap_ --extra-packages "com.androidx.provider${pk}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/app-res.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
