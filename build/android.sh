#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar, compiles the app's
# resources with theirs through Debian's aapt into R.java and a resource apk, puts the AARs' classes
# where javac and the tests find them, and tells Robolectric where the app's parts are.
set -euo pipefail
base=$1
target=$base/target
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  case ${dir##*/} in
    # Robolectric's own AARs, for the tests alone.
    androidx.test*) unzip -q -o "$dir/classes.jar" -d "$target/test-classes"; continue ;;
  esac
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=aldetra.babyname
PROPERTIES
