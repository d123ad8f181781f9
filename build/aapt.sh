#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and runs Debian's aapt over the app's and the
# AARs' resources: it writes app.valrelin.R and each library's R, and packs the resources that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
aar_dir=$1 target=$2 framework=$3
top=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen"

# 0. unpack each copied AAR into its own folder (named without its version)
for f in "$aar_dir"/files/*.aar; do
  d=$aar_dir/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f"); fi
done

# 0b. run-time-only AARs (runtime-files/): their classes.jar alone, as runtime/<name>.jar for surefire
mkdir -p "$aar_dir/runtime"
for f in "$aar_dir"/runtime-files/*.aar; do
  [ -f "$f" ] || continue
  j=$aar_dir/runtime/$(basename "$f" .aar).jar
  [ -f "$j" ] && [ "$j" -nt "$f" ] || unzip -p "$f" classes.jar > "$j"
done

# 1. classes: every AAR's classes.jar and libs/*.jar, unpacked into target/classes, which is on
#    javac's and the tests' class path (the test-only monitor AAR aside: surefire adds it).
stamp=$target/classes/.aar-classes
mkdir -p "$target/classes"
if [ ! -f "$stamp" ] || [ -n "$(find "$aar_dir" -name '*.jar' -newer "$stamp" | head -1)" ]; then
  for d in "$aar_dir"/*/; do
    [ "$(basename "$d")" = androidx.test.monitor ] || [ "$(basename "$d")" = files ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && unzip -qqo "$j" -x 'META-INF/*' || [ $? = 11 ])
    done
  done
  touch "$stamp"
fi

# 2. resources
args=(-S "$top/src/main/res")
pkgs=()
for d in "$aar_dir"/*/; do
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res"); pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$target/resources.ap_" \
  $( [ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets" )
