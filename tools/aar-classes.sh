#!/usr/bin/env bash
# Unpacks classes.jar and libs/*.jar of every AAR in $1 into the class folder $2.
set -euo pipefail
src=$1 out=$2
mkdir -p "$out"
stamp="$out/.aars-unpacked"
list=$(ls -l "$src"/*.aar 2>/dev/null | awk '{print $5, $NF}')
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && exit 0
tmp=$(mktemp -d)
for aar in "$src"/*.aar; do
  rm -rf "$tmp"/*
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
done
rm -rf "$tmp" "$out/META-INF/MANIFEST.MF"
printf '%s' "$list" > "$stamp"
