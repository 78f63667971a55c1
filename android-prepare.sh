#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AndroidX AARs that maven-dependency-plugin copied
# to target/aar-main and target/aar-test, puts their classes on the main and test class paths,
# links their resources with src/main/res through aapt (the libraries' R classes and
# target/resources.ap_), and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in "$t"/aar-$kind/*.aar; do
    d=$t/aars/$kind/$(basename "$a" .aar)
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF'; fi
    done
  done
done
# aapt 1 knows neither aapt2's <id name="x"/> shorthand nor android:lStar (API 31).
find "$t/aars/main" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
pkgs=$(sed -n 's/.* package="\([^"]*\)".*/\1/p' "$t"/aars/main/*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for r in "$t"/aars/main/*/res; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$pkgs" -S src/main/res "${res[@]}"
# The app's own R.java in src/main/java keeps its hand-written ids (res/values/public.xml matches them).
rm "$t/generated-sources/r/com/ixvara/app/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixvara.app
PROPS
