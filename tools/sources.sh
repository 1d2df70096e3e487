#!/usr/bin/env bash
# Mirrors src/main/java into the compiled source folder $1, less the files that
# tools/excluded-sources.txt lists (paths under src/main/java): those don't compile yet or stay out
# for good (README.md, "Out of the build").
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
rm -rf "$out"; mkdir -p "$out"
cd "$root/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | { grep -vxF -f <(grep -v '^#' "$root/tools/excluded-sources.txt" | sed '/^$/d') || true; } \
  | xargs -r cp --parents -t "$out"
