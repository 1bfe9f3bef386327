#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs (classes onto the class path, res/ to aapt) and runs aapt,
# which writes R.java for the app and the libraries and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=(-S "$base/src/main/res")
packages=()
# Material first, so that its resources win over those it overrides in the libraries below it.
for aar in $(ls "$target"/aar/material-*.aar) $(ls "$target"/aar/*.aar | grep -v '/material-'); do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/aar-classes" '*.class'
    # aapt (v1) reads neither <id name=…/> nor a format on an android: attribute.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # …nor an id that a layout uses before it declares it.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# The libraries' classes join the app's on the class path.
cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
