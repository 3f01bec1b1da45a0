#!/usr/bin/env bash
# Lays the app's sources for the compilers: a tree of links to every file of src/main/java except
# those named in app/excluded-sources.txt (first-commit files that can't be compiled; README says why).
#   $1 = src/main/java   $2 = exclusion list   $3 = output folder
set -euo pipefail
SRC=$(cd "$1" && pwd); LIST=$2; OUT=$3
rm -rf "$OUT" && mkdir -p "$OUT"
mapfile -t skip < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | grep -v '^$' || true)
n=0
while IFS= read -r f; do
  rel=${f#"$SRC"/}
  for s in "${skip[@]}"; do
    case "$rel" in "$s"|"$s"*) [[ "$s" == */ || "$s" == "$rel" ]] && continue 2 ;; esac
  done
  mkdir -p "$OUT/$(dirname "$rel")"; ln -s "$f" "$OUT/$rel"; n=$((n+1))
done < <(find "$SRC" -type f \( -name '*.java' -o -name '*.kt' \) | sort)
echo "sources: $n files linked into $OUT (${#skip[@]} exclusions)"
