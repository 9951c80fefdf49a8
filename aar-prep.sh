#!/bin/sh
# Runs at generate-sources, after maven-dependency-plugin copied every AAR to target/aar-files/<scope>/.
# 1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (compile/runtime scope)
#    or target/test-classes (test scope, e.g. androidx.test:monitor), so javac and surefire see them;
# 2. merges the app's res/ with the AARs' res/ via aapt1 into target/resources.ap_ and writes
#    R.java for the app and for every AAR package into target/generated-sources/r;
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -eu
B=$(cd "$(dirname "$0")" && pwd)
T=$B/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# copy-dependencies never deletes, so drop its output after use: a changed version leaves no stale AAR behind
trap 'rm -rf "$T/aar-files"' EXIT
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

RES_ARGS=""
PKGS=""
for aar in "$T"/aar-files/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then
    # aapt1 does not know the <id name="x"/> shorthand that newer AARs use
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS="$RES_ARGS -S $d/res"
  fi
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
EXTRA=$(printf '%s\n' $PKGS | sort -u | paste -sd: -)

# -S: first match wins, so the app's res/ comes first; the AARs' res/ are overlays (--auto-add-overlay)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -A "$B/src/main/assets" \
  -I "$FRAMEWORK" \
  -S "$B/src/main/res" $RES_ARGS \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=org.zalnovio.fillerclassic
PROPS
