#!/bin/sh
# Links the resources with Debian's aapt: R.java for the app and every package whose R the code
# imports (all with the same ids), target/resources.ap_ for Robolectric, the AARs' classes into
# target/classes. The hand-written R.java files (library/baidumap, factory/compdlna) stay out.
set -e
T=target
for a in $T/aar/*.aar; do n=$T/aar/$(basename $a .aar); [ -d $n ] || (mkdir -p $n && cd $n && unzip -qo ../$(basename $a)); done
S=""; P=""
for d in $T/aar/*; do
  [ -d "$d" ] || continue
  # androidx.core's resources repeat support-compat 28's; flexbox needs only its classes
  case "$d" in */androidx.core.core) continue;; esac
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && P="$P:$p"
done
F=com.zenbefen.android.factory
APP="$F.compbase:$F.apps:$F.modappsstyle2:$F.modgoldmallstyle1:$F.modharveststyle5:$F.modmixliststyle12:$F.modmixmediastyle3:$F.modspecial5:$F.modshortvideostyle3:$F.modspotstyle14:$F.modcommunitystyle1:$F.modmomentsstyle1:$F.compweb:$F.compnewsdetail:$F.compnewsdetailstyle13:$F.compreportstyle1:$F.slider18:com.zenbefen.android.lib.hgldialog"
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
mkdir -p $T/generated-sources/r $T/classes
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S $A --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$APP$P"
for j in $T/aar/*/classes.jar; do (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*'); done
