#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R and the resource package with aapt.
# Called by Maven (exec-maven-plugin) in generate-sources with the target folder.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  name=$(basename "$aar")
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  # androidx.test (monitor, idling resources) comes with Robolectric and serves the tests only
  case $name in androidx.test.*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unzipped" ]; then
    unzip -qo "$aar/classes.jar" -d "$out"
    touch "$aar/.unzipped"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && [ "$out" = "$target/classes" ]; then
    res+=(-S "$aar/res")
  fi
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" --auto-add-overlay -A "$base/src/main/assets" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.v7.cardview:android.support.transition:com.davemorrissey.labs.subscaleview \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=me.belrirex.microblog
PROPS
