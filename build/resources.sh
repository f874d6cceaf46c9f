#!/usr/bin/env bash
# Build step run by Maven (generate-sources): extracts the AARs onto the class path, links the app's and
# the AARs' resources with aapt v1, swaps the anim/attr type ids, writes the R classes and the filtered
# source tree (first-commit files of pom.xml's exclusion list left out).
# Args: <basedir> <build dir> <android-all jar> <aar list file> <exclusion list>
set -euo pipefail
base=$1; out=$2; androidall=$3; aarlist=$4; excluded=$5
aapt_dir=$out/aapt; aars=$out/aars; classes=$out/classes
mkdir -p "$aapt_dir" "$aars" "$classes"
fw=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: unzip each, put its classes into target/classes.
stamp=$aars/.done
if [ ! -f "$stamp" ] || [ "$aarlist" -nt "$stamp" ] || [ "$base/build/AarResFix.java" -nt "$stamp" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  tr ':' '\n' < "$aarlist" | grep '\.aar$' | while read -r aar; do
    name=$(basename "$aar" .aar); d=$aars/$name
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$classes" 2>/dev/null || true
    done
  done
  java "$base/build/AarResFix.java" "$aars"
  touch "$stamp"
fi

# 2. The "android" supplement: API 31+ attrs and colours that material names (framework-res is API 29).
sup=$aapt_dir/supplement
if [ ! -f "$aapt_dir/android-supplement.apk" ]; then
  mkdir -p "$sup/res/values"
  aapt dump resources "$fw" 2>/dev/null | grep -oE 'android:[a-z^-]+/[A-Za-z0-9_]+' | sed -E 's/android:\^?attr-private/android:attr/' | sort -u > "$sup/framework-names.txt"
  java "$base/build/AndroidSupplement.java" "$androidall" "$sup" "$sup/framework-names.txt"
  aapt package -f -x -M "$sup/AndroidManifest.xml" -S "$sup/res" -I "$fw" -F "$aapt_dir/android-supplement.apk" >/dev/null
fi

# 3. Stage the app's res with public.xml written for aapt (anim and attr type ids swapped), then link.
rm -rf "$aapt_dir/res-app"; cp -r "$base/src/main/res" "$aapt_dir/res-app"
sed -i -E 's/0x7f01([0-9a-fA-F]{4})/0x7fTMP\1/g; s/0x7f04([0-9a-fA-F]{4})/0x7f01\1/g; s/0x7fTMP([0-9a-fA-F]{4})/0x7f04\1/g' "$aapt_dir/res-app/values/public.xml"
sargs=(-S "$aapt_dir/res-app"); aargs=()
[ -d "$base/src/main/assets" ] && aargs+=(-A "$base/src/main/assets")
for d in "$aars"/*/; do [ -d "$d/res" ] && sargs+=(-S "$d/res"); done
rm -rf "$aapt_dir/assets"; mkdir -p "$aapt_dir/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$aapt_dir/assets/"
for d in "$aars"/*/; do [ -d "$d/assets" ] && cp -r "$d/assets/." "$aapt_dir/assets/"; done
mkdir -p "$aapt_dir/r"
# aapt only links against the manifest; Robolectric reads the text copy. framework-res (API 29) lacks the
# API 30+ foregroundServiceType flags, so the linked copy leaves that attribute out.
mkdir -p "$aapt_dir/manifest"
sed -E 's/android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$aapt_dir/manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M "$aapt_dir/manifest/AndroidManifest.xml" -I "$aapt_dir/android-supplement.apk" -I "$fw" \
  "${sargs[@]}" -A "$aapt_dir/assets" -J "$aapt_dir/r" --output-text-symbols "$aapt_dir" -F "$aapt_dir/linked.ap_" 2>&1 \
  | grep -v 'is beyond\|^\s*$' || true
[ -f "$aapt_dir/linked.ap_" ] || { echo "aapt failed"; exit 1; }
cp "$base/src/main/AndroidManifest.xml" "$aapt_dir/AndroidManifest.xml"

# 4. Swap the anim/attr type ids back to the pinned values, in the table, the XML files and R.txt.
java "$base/build/TypeSwap.java" "$aapt_dir/linked.ap_" "$aapt_dir/resources.ap_" "$aapt_dir/R.txt"

# 5. R classes from R.txt: the app package and each AAR package, skipping packages with a hand-written R.java.
gen=$out/generated-sources/aapt; rm -rf "$gen"; mkdir -p "$gen"
java "$base/build/RGen.java" "$aapt_dir/R.txt" "$aars" "$gen" "$base/src/main/java" com.vallelia.screen.record

# 6. The filtered source tree: src/main/java less the exclusion list.
src=$out/src-main; rm -rf "$src"; mkdir -p "$src"
( cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' ) > "$out/all-sources.txt"
echo "$excluded" | tr ' \t' '\n\n' | sed '/^$/d' > "$out/excluded.txt"
java "$base/build/Exclude.java" "$out/all-sources.txt" "$out/excluded.txt" > "$out/included.txt"
( cd "$base/src/main/java" && tar -cf - -T "$out/included.txt" ) | tar -xf - -C "$src"
echo "sources: $(wc -l < "$out/included.txt") of $(wc -l < "$out/all-sources.txt") first-commit and added files in the build"
