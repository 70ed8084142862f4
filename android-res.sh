#!/bin/bash
# Called by Maven (generate-sources) as: android-res.sh <app package> <other R packages, colon-separated>
# 1. unzips every AAR (target/aar = compile/runtime scope, target/aar-test = all scopes)
#    and puts its classes.jar + libs/*.jar into target/classes (test-only AARs: target/test-classes);
# 2. runs Debian's aapt v1 over app res + all AAR res: R.java for the app, its other R packages and every
#    library package (--extra-packages) and the binary resources apk target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
APP_PKG=$1
T=target
rm -rf $T/res-x && mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/res-x
mkdir -p src/main/res && cp -r src/main/res $T/res-x/app
S=(-S $T/res-x/app) PKGS=($(tr ':' ' ' <<< "${2:-}"))
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  n=$(basename "$aar" .aar)
  if [[ $aar == $T/aar-test/* ]]; then
    [ -f "$T/aar/$n.aar" ] && continue      # already handled as a main AAR
    out=$T/test-classes                     # test-only AAR (e.g. androidx.test:monitor)
  else
    out=$T/classes
  fi
  d=$T/res-x/$n; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [[ $n == refresh-layout-kernel-* ]]; then    # built against the support library: jetify its classes
    java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process jetifier-rules.txt "$d"/classes.jar "$d"/jetified.jar
    mv "$d"/jetified.jar "$d"/classes.jar
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ $out = $T/classes ] && [ -d "$d"/res ]; then
    S+=(-S "$d"/res)
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1))
  fi
done
# aapt v1 cannot read some aapt2-era XML; patch the copies:
#  values:  <id name="x"/> -> <item type="id" name="x"/>;  no format="..." on android: attrs
#  layouts: @id/x referenced before its @+id/x declaration -> @+id/x
find $T/res-x -path '*/values*' -name '*.xml' -exec perl -pi -e 's/<id name=/<item type="id" name=/g;
  s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g;
  s/(<attr\b[^>]*name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
find $T/res-x -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
# manifest attributes newer than API 29 are unknown to aapt v1: drop them from aapt's copy
perl -pe 's/\s+android:(preserveLegacyExternalStorage|dataExtractionRules|fullBackupContent)="[^"]*"//g' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M $T/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$EXTRA" \
  -F $T/resources.ap_
