#!/usr/bin/env bash
# Readies the AARs copied to target/aar for javac and Robolectric: their classes go into
# target/classes, their res is made readable for Debian's (older) aapt, and aapt links the app's res
# with all of theirs into target/resources.ap_ and writes the R classes.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
cd "$target"
mkdir -p classes test-classes generated-sources/r
res_args=()
packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  into=classes
  case $(basename "$dir") in monitor-*|espresso-*) into=test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$into"; done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages="${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res_args[@]}" --extra-packages "$packages" -I "$framework" -F resources.ap_
