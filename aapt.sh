#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR dependency listed in
# target/aar-classpath.txt, puts its classes into target/classes, and runs Debian's aapt v1 over the
# app's resources and the AARs' resources, giving R.java for each package and target/resources.ap_.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
out=$target/generated-sources/aapt
rm -rf "$target/aar" "$out"
mkdir -p "$target/aar" "$target/classes" "$out"
res=()
pkgs=()
for aar in $(tr ':' '\n' < "$target/aar-classpath.txt" | grep '\.aar$'); do
  dir=$target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects a few forms that newer AAR resources use
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.lifecycle.runtime.R stands in src/main/java with its own numeric id
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.lifecycle.runtime ]; then
    pkgs+=("$pkg")
  fi
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" --extra-packages "$extra" -F "$target/resources.ap_"
