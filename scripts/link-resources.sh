#!/bin/bash
# Links the app's res/ with the res/ of every unpacked AAR (Debian's aapt), writes the R classes of the app
# and of each library, puts each AAR's classes on the class path (target/classes) and tells Robolectric
# where the linked resources are. Run by Maven at generate-sources: link-resources.sh <basedir> <build dir>
set -e
base=$1 build=$2
res=() pkgs=()
for file in "$build"/aar/*.aar; do
  aar=${file%.aar}
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$build/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$build/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # This aapt predates <id name="x"/> in values files.
    find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$build/generated-sources/r" "$build/test-classes/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
  -F "$build/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.padrasoft.app
${assets:+android_merged_assets=$base/src/main/assets}
PROPS
