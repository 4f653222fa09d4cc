#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling. Unpacks each AAR that Maven copied to target/aar: its
# classes go to target/classes, where javac and the tests see them, and its res/ is compiled by
# aapt2. Then links every library's resources and the app's (last, so they win) against Debian's
# framework-res.apk into one resources apk, writes R for the app and each library package, and
# tells Robolectric where the apk and the manifest are.
set -e
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/flat"
overlays=() packages=
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    overlays+=(-R "$t/flat/$name.zip")
  fi
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  "${overlays[@]}" -R "$t/flat/app.zip" --auto-add-overlay --extra-packages "${packages#:}" \
  --java "$t/generated-sources/r" -o "$t/classes/resources.apk"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/classes/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elverix.hdplayer.fullvideoplayer
END
