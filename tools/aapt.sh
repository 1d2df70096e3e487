#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt into one resources apk (the manifest, src/main/res,
# src/main/assets and every AAR's res/ and assets/) and writes R.java for the manifest package, for
# every R package that the code imports and for every AAR package.
#   tools/aapt.sh <aar folder> <work folder> <R source folder> <resources apk>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$1 work=$2 rdir=$3 apk=$4
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports or uses in its own package, besides the manifest's.
code_packages=android.launcher:com.fenvaro.special.effects:com.fenvaro.lib_pic_album:com.fenvaro.velmezo:com.fenvaro.videotoolui:com.fenvaro.music.base.ui:com.fenvaro.music.base.data:wallpaper.library.core:wallpaper.lib.core:promotion.game.core:net.fenvaro.promotionsdk:lib.tools.clean.base.res:tools.suite.core.modules.clean:com.fenvaro.wallpaperlibrary:com.fenvaro.timeline:com.fenvaro.cutterbase:com.fenvaro.promotion.ads.helper:app.util3:music.music.string

stamp="$work/stamp"
list=$(ls -l "$aars"/*.aar | awk '{print $5, $NF}')
if [ -f "$stamp" ] && [ -f "$apk" ] && [ "$(cat "$stamp")" = "$list" ] \
   && [ -z "$(find "$root/src/main/res" "$root/src/main/assets" "$root/src/main/AndroidManifest.xml" "$root/tools" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$work" "$rdir"; mkdir -p "$work/aar" "$work/assets" "$work/ids/res/values" "$rdir" "$(dirname "$apk")"

# 1) attributes and colours that material's v31 resources name and framework-res.apk lacks.
mkdir -p "$work/sup"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$work/sup/AndroidManifest.xml"
aapt package -f -x -M "$work/sup/AndroidManifest.xml" -S "$root/tools/sup/res" -F "$work/sup.apk" >/dev/null

# 2) each AAR's res and assets, with the aapt2-only forms rewritten for aapt 1.
extra=$code_packages
ress=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); d="$work/aar/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$work/assets/"
  [ -d "$d/res" ] || continue
  for f in "$d"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
              -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
              -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "$f"
  done
  ress+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    extra="$extra:$pkg"
  fi
done

# 3) every id that any layout names, declared up front (material uses @id/x before @+id/x).
{
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$root/src/main/res" "$work"/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$work/ids/res/values/ids.xml"

[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$work/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${ress[@]}" -S "$work/ids/res" \
  -A "$work/assets" -I "$framework" -I "$work/sup.apk" \
  --extra-packages "$extra" -J "$rdir" -F "$apk" 2>&1 | grep -v 'is beyond type entryCount' || true
[ -f "$apk" ] || { echo "aapt failed" >&2; exit 1; }
# aapt 1 writes mostly javadoc: drop it, javac reads the rest far faster.
find "$rdir" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*.*?\*/##gs'
printf '%s' "$list" > "$stamp"
