#!/bin/sh
# Called by pom.xml: packages the manifest and src/main/res with aapt into target/resources.ap_,
# each resource under the id that R.java gives it, and unpacks the classes of androidx.test:monitor's AAR.
# $1: android-all's jar, whose resources.arsc aapt links against; $2: androidx.test:monitor's AAR.
set -e
rm -rf target/res target/monitor
mkdir -p target/monitor
cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
  / class [a-z]+ / { type = $5 }
  / static int / { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  END { print "</resources>" }' src/main/java/com/calvara/app/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
cd target/monitor && jar xf "$2" classes.jar
