#!/bin/sh
# Does what Android's build would: unpacks the AARs from target/aars, makes the resources APK and R for
# the app and every AAR package with aapt, generates the view bindings, and puts all their classes in
# target/classes. $1 is the android-all jar, the compile-time android.jar.
set -e
A=target/aar G=target/gen C=target/classes
rm -rf $A $G && mkdir -p $A $G $C
S= P=
for f in target/aars/*.aar; do
  d=$A/$(basename $f .aar)
  unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $C
  [ ! -f $d/res/values/values.xml ] || sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml
  [ ! -d $d/res ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $G -F target/resources.ap_
java tools/ViewBindings.java src/main/res/layout $G
javac -nowarn -d $C -cp $C:$1 $(find $G -name '*.java')
