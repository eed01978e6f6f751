#!/bin/bash
# Run by the pom before compiling. Unpacks each AAR that Maven copied into target/aar, puts the classes
# of its classes.jar on the class path (target/classes; Robolectric's androidx.test AARs too, for the
# tests), and runs Debian's aapt once over src/main/res and every AAR's res/: it writes the R classes
# (the app's, and one for each AAR whose R.txt is not empty) and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
res=(-S ../src/main/res) pkgs=()
mkdir -p classes generated-sources/r
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
