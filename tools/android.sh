#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project root.
# 1. Copies src/main/java, less the files listed in tools/excluded-sources.txt, to target/app-src.
# 2. Unzips the AARs that copy-dependencies put in target/aar-files/{main,test}: their classes go into
#    target/classes (main) or target/test-classes (test), their res/ into target/aars/<name>/res.
# 3. Links the app's resources with the libraries' resources with Debian's aapt against framework-res.apk:
#    R for the app's packages, a slim R for each library package, and the resources apk Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=ir.quatenex.customviews:ir.quatenex.services:unnamed:ir.quatenex.agentdriver

# 1. sources
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$T/all-sources.txt"
grep -v '^\s*\(#\|$\)' tools/excluded-sources.txt | sort > "$T/excluded.txt" || true
comm -23 "$T/all-sources.txt" "$T/excluded.txt" > "$T/included.txt"
(cd src/main/java && tar -cf - -T "../../../$T/included.txt") | tar -xf - -C "$T/app-src"

# 2. AARs
unpack() { # $1 = aar, $2 = classes dir
  local name; name=$(basename "$1" .aar); local dir="$T/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; touch "$dir/.done"
  fi
  mkdir -p "$2"
  if [ ! -f "$2/.$name.done" ]; then
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    touch "$2/.$name.done"
  fi
}
for a in "$T"/aar-files/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-files/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done

# 3. resources. aapt 1 reads res written for aapt2 only after three fixes, made on copies.
fix_res() { # $1 = res dir (a copy)
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}
rm -rf "$T/aapt"; mkdir -p "$T/aapt" "$T/generated-sources/r"
rm -rf "$T/generated-sources/r"/*
cp -r src/main/res "$T/aapt/app-res"; fix_res "$T/aapt/app-res"
RES_ARGS=(-S "$T/aapt/app-res")
for dir in "$T"/aars/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$dir/.fixed" ]; then fix_res "$dir/res"; touch "$dir/.fixed"; fi
    RES_ARGS+=(-S "$dir/res")
  fi
done
# The database asset, made from tools/naver-db.sql (see its top).
DB=src/main/assets/db/naver.db
if [ ! -f "$DB" ] || [ tools/naver-db.sql -nt "$DB" ]; then
  mkdir -p "$(dirname "$DB")"; rm -f "$DB"
  python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding="utf-8").read())' tools/naver-db.sql "$DB"
fi
ASSET_ARGS=(); [ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$APP_PACKAGES" \
  --output-text-symbols "$T/aapt" -F "$T/aapt/resources.ap_"

# A slim R for each library package: its own R.txt symbols with the values the link gave them.
for dir in "$T"/aars/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  case ":ir.quatenex:$APP_PACKAGES:" in *":$pkg:"*) continue ;; esac
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    { types[$2] = 1; lines[$2] = lines[$2] sprintf("    public static %s %s = %s;\n", $1, $3,
        (($2 " " $3) in val) ? val[$2 " " $3] : ($1 == "int[]" ? "{ }" : "0")) }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in types) printf "  public static final class %s {\n%s  }\n", t, lines[t]
      print "}"
    }' "$T/aapt/R.txt" "$dir/R.txt" > "$out"
done
