#!/bin/sh -e
# Builds the library into target/: resources.jar with R and BuildConfig, resources.ap_ with the layout; then tests that the layout has a view for each R.id.
D=src/main/java/com/threed/crazy/santa/dad/simulator/christmas/game/resources
rm -rf target && mkdir -p target/classes target/res/values
javac --release 8 -d target/classes $D/*.java
jar cf target/resources.jar -C target/classes .
# aapt keeps R's numbers only where public.xml declares them
awk 'BEGIN{print "<resources>"} /static final class/{t=$5} /int /{sub(/;/,"");print "<public type=\""t"\" name=\""$5"\" id=\""$7"\"/>";if(t=="id")print "<item type=\"id\" name=\""$5"\"/>"} END{print "</resources>"}' $D/R.java >target/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/res -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
P=$(sed -n 's/.*PACKAGE_NAME = "\(.*\)";/\1/p' $D/BuildConfig.java)
aapt dump resources target/resources.ap_ | grep -q "name=$P$" || { echo "resources not in $P"; exit 1; }
aapt dump xmltree target/resources.ap_ res/layout/ca_mediated_native_view.xml >target/layout.txt
awk '/class id/{i=1} /class layout/{i=0} i&&/int /{sub(/;/,"");print $5,$7}' $D/R.java | {
p=0 f=0
while read n v; do
  if grep -q "=@$v\$" target/layout.txt; then p=$((p+1)); else echo "no view: $n"; f=$((f+1)); fi
done
echo "$p passed, $f failed"; [ $f = 0 ]; }
