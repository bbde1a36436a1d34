#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks each AAR of target/aar, puts its classes
# into target/classes and makes R (for com.belrotec, each AAR's package and io.rong.imkit)
# and the resource APK that Robolectric reads.
set -e
t=target; u=$t/aar-unpacked; res=''; pk=''
mkdir -p $t/classes $t/generated-sources/aapt $t/robolectric
for a in $t/aar/*.aar; do
  d=$u/$(basename $a .aar)
  if [ ! -d $d ]; then
    mkdir -p $d; (cd $d && jar xf ../../aar/$(basename $a))
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f $j ] && (cd $t/classes && jar xf ../../$j && rm -rf META-INF)
    done
  fi
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pk="$pk:$p"
done
assets=''; [ -d src/main/assets ] && assets='-A src/main/assets'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res $assets \
  --extra-packages ${pk#:}:io.rong.imkit -J $t/generated-sources/aapt -F $t/robolectric/resources.ap_
