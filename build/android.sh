#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: puts the AARs' classes on the class folders,
# makes R for the app and every library package with Debian's aapt2, the resource package
# that Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/res" "$T/aar" "$T/generated-sources/r"

unpack() { # aar folder, class folder
  for aar in $(find "$1" -name '*.aar' 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
      done
      touch "$dir/.done"
    fi
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

libs=(); pkgs=()
for aar in $(find "$T/aars/main" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/res/$name.flata" ] || aapt2 compile --dir "$dir/res" -o "$T/res/$name.flata"
    libs+=(-R "$T/res/$name.flata")
  fi
done

rm -f "$T/res/app.flata"
aapt2 compile --dir "$ROOT/src/main/res" -o "$T/res/app.flata"
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" com.ss.baselib | sort -u | grep -vx 'com.garlania.money.reward.free' | paste -sd: -)
aapt2 link --auto-add-overlay --no-version-vectors -I "$FW" \
  --manifest "$ROOT/src/main/AndroidManifest.xml" "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$extra" \
  "${libs[@]}" -R "$T/res/app.flata" -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.garlania.money.reward.free
P

