#!/bin/sh
# Android's build steps: unpacks target/aars, makes the resources APK and R for the app and each AAR with
# aapt, writes the view bindings, and puts all their classes in target/classes. $1: the android-all jar.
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
# A field per view with an android:id on its tag's line; an include's field is its layout's binding.
mkdir -p $G/com/zendetor/job/databinding
for f in src/main/res/layout/*.xml; do awk -v layout=$(basename $f .xml) -v dir=$G/com/zendetor/job/databinding '
function camel(s) { while (match(s, /_[a-z0-9]/)) s = substr(s, 1, RSTART - 1) toupper(substr(s, RSTART + 1, 1)) substr(s, RSTART + 2); return s }
match($0, /<[A-Za-z.]+/) {
  tag = substr($0, RSTART + 1, RLENGTH - 1); type = tag ~ /\./ ? tag : (tag == "WebView" ? "android.webkit." : "android.widget.") tag
  if (match($0, /@layout\/[a-z_]+/)) type = camel("_" substr($0, RSTART + 8, RLENGTH - 8)) "Binding"
  if (!root) root = type
  if (match($0, /@\+id\/[a-z_]+/)) {
    id = substr($0, RSTART + 5, RLENGTH - 5); find = "root.findViewById(com.zendetor.job.R.id." id ")"
    fields = fields "  public final " type " " camel(id) ";\n"
    body = body "    " camel(id) " = " (tag == "include" ? type ".bind(" find ")" : find) ";\n"
  }
}
END {
  c = camel("_" layout) "Binding"; out = dir "/" c ".java"
  printf "package com.zendetor.job.databinding;\nimport android.view.*;\npublic final class %s implements androidx.viewbinding.ViewBinding {\n  private final %s rootView;\n%s  private %s(View root) {\n    rootView = (%s) root;\n%s  }\n", c, root, fields, c, root, body > out
  printf "  @Override public %s getRoot() { return rootView; }\n  public static %s inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n", root, c > out
  printf "  public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {\n    View root = inflater.inflate(com.zendetor.job.R.layout.%s, parent, false);\n", c, layout > out
  printf "    if (attach) parent.addView(root);\n    return bind(root);\n  }\n  public static %s bind(View root) { return new %s(root); }\n}\n", c, c > out
}' $f; done
javac -nowarn -d $C -cp $C:$1 $(find $G -name '*.java')
