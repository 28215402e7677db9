#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpack each AAR that maven-dependency-plugin copied to BUILD/aar-files/ into BUILD/aar/<name>/
#  2. put each AAR's classes.jar and libs/*.jar into BUILD/classes (javac and surefire see them there)
#  3. aapt (Debian's, v1, framework API 29): app res + all AAR res -> R.java for the app package and
#     for every AAR package (--extra-packages), and BUILD/resources.ap_ (binary resources)
#  4. BUILD/test-classes/com/android/tools/test_config.properties: where Robolectric finds them
# Usage: bash tools/android-res.sh BASEDIR BUILDDIR
set -euo pipefail
base=$(cd "$1" && pwd); build=$(cd "$2" && pwd)
manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(manifest_pkg "$base/src/main/AndroidManifest.xml")
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do command -v $t >/dev/null || { echo "missing $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y android-framework-res" >&2; exit 1; }

stamp="$build/aar/.done"
if [ -f "$stamp" ] && [ -z "$(find "$base/pom.xml" "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$0" "$build/aar-files" -newer "$stamp" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$build/aar"; mkdir -p "$build/aar" "$build/classes"
res_args=(); pkgs=()
for f in "$build"/aar-files/*.aar; do
  d="$build/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$build/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$build/classes"; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an R class for the AAR's package, unless its R.txt says its code uses no resource at all
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    p=$(manifest_pkg "$d/AndroidManifest.xml")
    if [ -n "$p" ]; then pkgs+=("$p"); else echo "android-res: WARNING $(basename "$d") has no package= in its manifest (AGP 8 AAR?): no R class made for it" >&2; fi
  fi
done
gen="$build/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
# app res first: with several -S the first match wins; --auto-add-overlay lets the libraries add new names
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" -J "$gen" -F "$build/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$app_pkg
PROPS
touch "$stamp"
echo "android-res: $(ls "$build"/aar-files/*.aar | wc -l) AARs, $(( ${#res_args[@]} / 2 )) with res, ${#pkgs[@]} R classes -> $build/resources.ap_"
