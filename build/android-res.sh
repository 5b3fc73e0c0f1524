#!/bin/bash
# Run by exec-maven-plugin (generate-sources) from the project folder.  $1 = extra R packages, ":"-separated; $2 = the not.compiled list.
# target/aars.txt, target/aars-test.txt: the AAR files of scope compile / of all scopes (dependency:build-classpath).
# Needs Debian's aapt and android-framework-res (API 29).
set -euo pipefail
EXTRA=${1:-}
FW=/usr/share/android-framework-res/framework-res.apk
T=target; mkdir -p $T/aar $T/aar-classes $T/aar-test-classes $T/generated-sources/r $T/classes $T/test-classes
S=(-S src/main/res); PKGS=$EXTRA
for aar in $(tr ':' ' ' < $T/aars-test.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # classes.jar + libs/*.jar -> target/aar-classes (test-only AARs: target/aar-test-classes)
    out=$T/aar-test-classes; grep -q "$aar" $T/aars.txt && out=$T/aar-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*.kotlin_module'; done
    if [ -d "$d/res" ]; then
      # aapt v1 dialect: <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs in styleables
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # ids used before the line that declares them: @id/ -> @+id/
      find "$d/res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
# javac and surefire find the AAR classes in target/classes and target/test-classes
cp -a $T/aar-classes/. $T/classes/; cp -a $T/aar-test-classes/. $T/test-classes/
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
# app res first (it wins), then the AARs'; one R.java per package, all with the same ids
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}" > $T/aapt.log 2>&1 \
  || { grep -v 'libpng warning' $T/aapt.log; exit 1; }
# Source lists: src/main/java and stubs/src/main/java less the pom's not.compiled list ($2, paths under src/main/java)
NOT=$T/not-compiled.txt; printf '%s\n' "${2:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' | sed 's#^#src/main/java/#' > $NOT || true
find src/main/java stubs/src/main/java \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort | grep -vxF -f $NOT > $T/main-sources.txt || true
{ cat $T/main-sources.txt; echo $T/generated-sources/r; } | sed "s#^#$PWD/#" > $T/kotlin-sources.txt
for d in src/test/java stubs/src/test/java; do [ -d $d ] && echo "$PWD/$d"; done > $T/kotlin-test-sources.txt || true
# javac compiles the Java files of the list through links in one tree (src/main/java and stubs/src/main/java merged)
rm -rf $T/generated-sources/java
grep '\.java$' $T/main-sources.txt | while read -r f; do
  l=$T/generated-sources/java/${f#*src/main/java/}; mkdir -p "$(dirname "$l")"; ln -s "$PWD/$f" "$l"
done
