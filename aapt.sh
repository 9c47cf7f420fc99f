#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin copied every AAR to target/aars/.
# Unpacks each AAR, puts its classes.jar content into target/classes, runs aapt over app + library
# resources -> target/resources.ap_ (for Robolectric) and R.java for every package, compiled into target/classes.
set -e
cd "$(dirname "$0")/target"
S= P=
for aar in aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
rm -rf r; mkdir -p r classes
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages "com.nordelor.libcoolmoney$P" -J r -F resources.ap_
javac -nowarn -encoding UTF-8 -d classes $(find r -name R.java)
