#!/usr/bin/env bash
# Build step (run by Maven's antrun in generate-sources): unpacks the AARs that Maven copied, puts
# their classes on the class path, and makes R, the resource apk and Robolectric's test config with Debian's aapt.
# Arguments: the build directory, Android's framework-res.apk.
set -euo pipefail
target=$1 framework=$2
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unjar() { (cd "$2" && for jar in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$jar" ] && jar xf "$jar"; done; rm -rf META-INF); }
for dir in aars test-aars; do
  for file in "$target/$dir"/*.aar; do mkdir -p "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"; done
done
res=() packages=()
for aar in "$target"/aars/*/; do
  unjar "$aar" "$target/classes"
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*/; do unjar "$aar" "$target/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jalsavio.funny
PROPERTIES
