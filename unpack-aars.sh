#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs listed in target/aars.txt, puts their
# classes into target/classes, links their resources with the app's into target/app.apk (Debian's
# aapt) and compiles the R classes of the app and of each library.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aars target/gen
mkdir -p target/aars target/gen target/classes
res=()
packages=()
n=0
for aar in $(tr ':' ' ' < target/aars.txt); do
    n=$((n + 1))
    dir=target/aars/$n
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/app.apk
javac -nowarn -d target/classes $(find target/gen -name R.java)
