#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that the build copied into target/aar
# and puts its classes.jar (and libs/*.jar) into target/classes, which is on the compile and test
# class paths. Then it builds the app's resources with Debian's aapt: R.java for the app and for
# each AAR's package, the packed resources (target/resources.ap_), and the config from which
# Robolectric loads them. Run by the Maven build (generate-sources).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/aapt
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work/res" "$gen" "$target/classes/com/android/tools"
mkdir -p "$target/classes"
for file in "$target"/aar/*.aar; do
  dir=${file%.aar}
  sum=$(cksum < "$file")
  if [ ! -f "$dir/.source" ] || [ "$(cat "$dir/.source")" != "$sum" ]; then
    unpack=$file
    case "$(basename "$dir")" in com.github.arimorty-floatingsearchview|com.bartoszlipinski-viewpropertyobjectanimator)
      # These AARs were built against the support library: Jetifier (the npm package "jetifier",
      # the standalone tool from Android Studio) rewrites their classes and resources to AndroidX.
      [ -x "$target/tools/node_modules/.bin/jetifier-standalone" ] ||
        npm install -s --no-save --prefix "$target/tools" jetifier@2.0.0 >/dev/null
      unpack=$target/tools/$(basename "$dir")-androidx.aar
      "$target/tools/node_modules/.bin/jetifier-standalone" -i "$file" -o "$unpack" >/dev/null
    esac
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$unpack") && echo "$sum" > "$dir/.source"
    rm -f "$target/classes/.aar-$(basename "$dir")"
  fi
  mark="$target/classes/.aar-$(basename "$dir")"
  if [ "$(basename "$dir")" != androidx.test-monitor ] && [ ! -f "$mark" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    touch "$mark"
  fi
done
res_args=()
packages=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  [ "$name" = androidx.test-monitor ] && continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$work/res/$name"
    # Forms that only aapt2 reads, rewritten for aapt
    find "$work/res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    find "$work/res/$name" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$work/res/$name")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.zalrator.municipium' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalrator.municipium
PROPS
