#!/bin/bash
# Compiles the main sources (src/main/java and stubs/):
# Kotlin with the embeddable compiler, which loads the Android extensions plugin, then Java and R with javac.
set -e
t=target
cp="$t/classes:$(tr ':' '\n' < $t/compile.cp | grep -v '\.aar$' | paste -sd:)"
find src/main/java stubs -name '*.kt' -o -name '*.java' | sort > $t/sources.txt
grep -q '\.kt$' $t/sources.txt && java -cp "$t/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$t/kotlinc-plugins/kotlin-android-extensions.jar \
  -P "plugin:org.jetbrains.kotlin.android:package=$1" -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -cp "$cp" -d $t/classes $(cat $t/sources.txt) $t/generated-sources/r
javac -nowarn -encoding UTF-8 -source 8 -target 8 -cp "$cp" -d $t/classes $(grep '\.java$' $t/sources.txt) $(find $t/generated-sources/r -name '*.java')
