#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aars/ into
# something javac and Robolectric can use:
#   1. every AAR's classes.jar (and libs/*.jar) is unzipped into target/classes,
#      which is on both the compile and the test classpath;
#   2. aapt (Debian's aapt 1) compiles src/main/res plus every AAR's res/ against
#      the API-29 framework-res.apk, writing R.java for the app and for every
#      library package, and the resource apk that Robolectric loads;
#   3. target/test-classes/com/android/tools/test_config.properties points
#      Robolectric at the manifest and that apk.
# Usage (run from the project's base directory): bash aar-res.sh [buildDir] [appPackage]
set -euo pipefail
BUILD=${1:-target}
APP_PACKAGE=${2:-com.garbefen.kidsmultiplicationtable}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
CONFIG_DIR=$BUILD/test-classes/com/android/tools

command -v aapt >/dev/null || { echo "aar-res.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aar-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -d "$AARS" ] || { echo "aar-res.sh: $AARS missing (maven-dependency-plugin copies the AARs there)" >&2; exit 1; }

abs() { echo "$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"; }
extract() { # zip destDir   (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (zip=$(abs "$1"); cd "$2" && jar xf "$zip"); fi
}

mkdir -p "$BUILD/classes" "$CONFIG_DIR"
res_args=()
packages=()
for aar in "$AARS"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && extract "$aar" "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then extract "$jar" "$BUILD/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$dir/AndroidManifest.xml")")
  fi
done
rm -rf "$BUILD/classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$APK"

cat > "$CONFIG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$(abs src/main/AndroidManifest.xml)
android_resource_apk=$(abs "$APK")
android_custom_package=$APP_PACKAGE
PROPS
