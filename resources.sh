#!/usr/bin/env bash
# Run by Maven at process-sources: unpacks the AARs that copy-dependencies put in target/dependency
# (their classes into target/classes) and packages the app's and the AARs' resources with aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar gen && mkdir -p aar gen classes
res=() packages=()
for file in dependency/*.aar; do
  dir=aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -F resources.ap_ -J gen --extra-packages "$(IFS=:; echo "${packages[*]}")"
# the checked-in R.java keeps the app's ids; public.xml pins them in resources.ap_
rm gen/com/quadalia/R.java
