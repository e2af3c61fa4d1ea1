#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support library AARs that Maven copied,
# puts their classes on the class path and makes R.java and the resource package with Debian's aapt.
set -euo pipefail
target=$(cd "$1" && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
for f in $(find "$target/aar-files" -name '*.aar' | sort); do
  rel=${f#$target/aar-files/}
  d=$aars/${rel%.aar}
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    case $rel in
      androidx/test/*)
        # Robolectric's androidx.test AARs: their jar goes on the test class path (pom.xml)
        mkdir -p "$target/test-libs"
        cp "$d/classes.jar" "$target/test-libs/$(basename "$(dirname "$(dirname "$d")")").jar" ;;
      *)
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
          [ -f "$j" ] && (cd "$target/classes" && jar xf "$j" && rm -rf META-INF)
        done ;;
    esac
    touch "$d/.done"
  fi
done
res=() pkgs=()
for d in $(find "$aars" -name .done | sort); do
  d=$(dirname "$d")
  case ${d#$aars/} in androidx/test/*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pkgs+=(com.hyphenate.easeui)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/res.ap_"
# the sources hold the app's Manifest class already
rm -f "$target/generated-sources/r/com/norvitor/adrnews/Manifest.java"
