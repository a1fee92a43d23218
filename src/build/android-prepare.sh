#!/usr/bin/env bash
# Android build step for a Maven build without the Android Gradle plugin.
#  1. unzip every AAR that maven-dependency-plugin copied to $AAR_DIR/{main,test} (repository layout)
#  2. put each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. aapt (v1, Debian): the app's res/ first, every AAR's res/ as an overlay; R.java for the app
#     package and (--extra-packages) for every AAR package that has resources; a binary resource
#     apk (resources.arsc + binary AndroidManifest.xml + res/ + assets/) that Robolectric loads.
set -euo pipefail
: "${MANIFEST:?}" "${APP_RES:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"

explode() { # $1 = main|test, $2 = class output dir
  local scope=$1 classes=$2 aar d
  [ -d "$AAR_DIR/$scope" ] || return 0
  mkdir -p "$classes"
  while IFS= read -r aar; do
    d="${aar%.aar}"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done < <(find "$AAR_DIR/$scope" -name '*.aar' | sort)
  rm -f "$classes/META-INF/MANIFEST.MF"
  # test-only AARs (androidx.test:monitor 1.8.0) carry kotlin_module files written by Kotlin 2.x,
  # which kotlinc 1.7 cannot parse even with -Xskip-metadata-version-check
  if [ "$scope" = test ]; then rm -f "$classes"/META-INF/*.kotlin_module; fi
}
explode main "$CLASSES_DIR"
explode test "$TEST_CLASSES_DIR"

res_args=(-S "$APP_RES")
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=true; fi
  if $has_res || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done < <(find "$AAR_DIR/main" -name AndroidManifest.xml 2>/dev/null | sort)
# the base library cn.teltenor.common reads the same resources through its own R
pkgs+=(cn.teltenor.common)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
if [ -d "${APP_ASSETS:-}" ]; then asset_args=(-A "$APP_ASSETS"); fi

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" "${asset_args[@]}" \
  -J "$R_DIR" ${extra:+--extra-packages "$extra"} \
  -F "$RESOURCE_APK"

# aapt also writes a Manifest.java (permission name constants) for every package from the
# manifest's <permission> elements; the app's own com.jallero.laola.Manifest is in src/main/java
find "$R_DIR" -name Manifest.java -delete
