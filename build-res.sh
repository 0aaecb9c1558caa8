#!/bin/sh
# Runs in generate-sources (exec-maven-plugin). Inputs, written just before by
# maven-dependency-plugin:build-classpath: target/aar-compile.txt, target/aar-test.txt
# (':'-separated paths of the resolved AARs in the local repository).
# Outputs: AAR classes in target/classes (compile scope) / target/test-classes (test scope),
# R.java for the app + every library package in target/generated-sources/r,
# target/resources.ap_ (binary resources for Robolectric), and
# target/test-classes/com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
B=$(pwd)
T=$B/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
[ -f "$FW" ] || { echo "missing $FW: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES="-S $B/src/main/res"
PKGS=""
i=0
# $1 = list file, $2 = where the classes go, $3 = 1 to merge res/ and make R classes
unpack() {
  for aar in $(tr ':' ' ' < "$1"); do
    i=$((i + 1))
    d="$T/aar/$i-$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ ! -f "$j" ] || unzip -qo "$j" -d "$2"
    done
    if [ "$3" = 1 ]; then
      [ -d "$d/res" ] && RES="$RES -S $d/res"
      # a library that has symbols (non-empty R.txt) references <its package>.R
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p" ;; esac
      fi
    fi
  done
}
unpack "$T/aar-compile.txt" "$T/classes" 1
unpack "$T/aar-test.txt" "$T/test-classes" 0

ASSETS=""
[ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"

# first -S wins: the app's res, then the libraries'
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" $RES $ASSETS \
  -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" \
  -F "$T/resources.ap_"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
