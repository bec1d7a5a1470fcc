#!/usr/bin/env bash
# Link app + AAR resources with aapt (v1): R.java for the app and every AAR package,
# a resource APK for Robolectric's binary resource mode, and test_config.properties.
# usage: aapt.sh <project dir (src/main/res, src/main/AndroidManifest.xml, tools/r-packages.txt)> <aar-res.txt> <framework (apk or android-all jar)> <build dir>
set -euo pipefail
mod=$1; list=$2; fw=$3; build=$4
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$build/test-classes/com/android/tools"
# the app's res, with the public ids of attr and anim moved where aapt v1 can put them (RemapTypeIds.java)
rm -rf "$build/res-app"; cp -r "$mod/src/main/res" "$build/res-app"
java "$mod/tools/RemapTypeIds.java" prepare "$build/res-app"
res_args=(-S "$build/res-app")
pkgs=()
while read -r pkg res; do
  [ "$res" != "-" ] && res_args+=(-S "$res")
  pkgs+=("$pkg")
done < "$list"
# packages of the app's own code that name an R of their own (import x.R, or R.* in package x)
[ -f "$mod/tools/r-packages.txt" ] && while read -r pkg; do [ -n "$pkg" ] && pkgs+=("$pkg"); done < "$mod/tools/r-packages.txt"
assets=()
[ -d "$mod/src/main/assets" ] && assets=(-A "$mod/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$mod/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" -F "$build/app-resources.ap_"
# Library R classes: instead of aapt's --extra-packages (a full copy of R.java per AAR package: slow
# javac/kotlinc), make the app's R classes non-final and give each AAR package subclasses; the
# libraries' getstatic androidx/x/R$attr.foo resolves through the superclass at run time.
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mod/src/main/AndroidManifest.xml" | head -1)
appR=$gen/${app_pkg//.//}/R.java
sed -i -e 's/^public final class R /public class R /' -e 's/^    public static final class \([A-Za-z_]*\) /    public static class \1 /' "$appR"
# attr and anim back to the type ids the code's numeric ids have
java "$mod/tools/RemapTypeIds.java" apply "$build/app-resources.ap_" "$appR"
types=$(sed -n 's/^    public static class \([A-Za-z_]*\) .*/\1/p' "$appR")
for pkg in "${pkgs[@]}"; do
  [ "$pkg" = "$app_pkg" ] && continue
  d=$gen/${pkg//.//}; mkdir -p "$d"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$mod/src/main/AndroidManifest.xml
android_merged_assets=$mod/src/main/assets
android_resource_apk=$build/app-resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: linked $(( ${#res_args[@]} / 2 )) res dirs, R for $(( ${#pkgs[@]} + 1 )) packages"
