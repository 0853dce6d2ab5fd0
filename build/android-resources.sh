#!/usr/bin/env bash
# Does for Maven what the Android build does with AARs. Reads the AAR lists that the dependency
# plugin wrote (target/aar/main.txt: the app's; all.txt: with the tests'), unzips their classes
# into target/classes (the tests' own into target/test-classes), then compiles every library's
# res/ and src/main/res with aapt2 and links them against the framework given as $1: libraries
# as overlays, each after those its POM depends on, the app last. Out come
# target/aar/resources.ap_ and R.java for the app and each library package.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target/aar
mkdir -p $out/x target/classes target/test-classes target/generated-sources/r
tr ':' '\n' < $out/main.txt | grep . > $out/main.lst || true
tr ':' '\n' < $out/all.txt | grep . > $out/all.lst || true

unpack() { # aar, classes folder
    local d=$out/x/$(basename "$1" .aar)
    rm -rf "$d" && unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
while read -r aar; do
    if grep -qxF "$aar" $out/main.lst; then unpack "$aar" target/classes; else unpack "$aar" target/test-classes; fi
done < $out/all.lst

# "dependency dependent" pairs from each app AAR's POM, for tsort
pairs() {
    while read -r aar; do
        name=$(basename "$aar" .aar)
        echo "$name $name"
        awk -F'[<>]' '/<exclusions>/{x=1} /<\/exclusions>/{x=0} x{next} /<dependency>/{g="";a=""}
            /<groupId>/{g=$3; gsub(/\./,"/",g)} /<artifactId>/{a=$3}
            /<\/dependency>/{print "/" g "/" a "/"}' "${aar%.aar}.pom" |
        while read -r dep; do
            grep -F "$dep" $out/main.lst | while read -r d; do echo "$(basename "$d" .aar) $name"; done
        done
    done < $out/main.lst
}
layers=() packages=()
for name in $(pairs | tsort); do
    d=$out/x/$name
    [ -d "$d/res" ] || continue
    aapt2 compile --dir "$d/res" -o $out/$name.zip
    layers+=(-R $out/$name.zip)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1))
done
aapt2 compile --dir src/main/res -o $out/app.zip
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --java target/generated-sources/r \
    -o $out/resources.ap_ "${layers[@]}" -R $out/app.zip
