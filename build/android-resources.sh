#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars and, for the main build, makes R and the
# resource package (target/app.ap_) that Robolectric loads, with Debian's aapt.
#   main: android-resources.sh TARGET FRAMEWORK_RES_APK R_PACKAGES
#   test: android-resources.sh TARGET --test
set -euo pipefail
target=$1
unpacked=$target/aars/unpacked

unpack() { # AAR, folder for its classes
  local name dir
  name=$(basename "$1" .aar)
  dir=$unpacked/$name
  rm -rf "$dir"
  mkdir -p "$dir" "$2"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
}

if [ "$2" = --test ]; then
  for aar in "$target"/aars/test/*.aar; do
    [ -e "$aar" ] && unpack "$aar" "$target/test-classes"
  done
  exit 0
fi

framework=$2
extra=$3
res=(-S src/main/res)
for aar in "$target"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ]; then
    # aapt v1 reads ids declared as <item type="id"/> only.
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/app.ap_"
