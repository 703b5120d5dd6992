#!/bin/sh
# Builds the native stand-ins in stubs/native for this machine (x86_64 or aarch64).
# Usage: stubs/native/build.sh <output dir>     -> <output dir>/libpttsnetJava.so
# Needs gcc and a JDK (JAVA_HOME, else found from javac/java on PATH).
set -eu
out=${1:?usage: build.sh <output dir>}
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "${JAVA_HOME:-}" ]; then
    j=$(command -v javac || command -v java)
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$j")")")
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libpttsnetJava.so" "$here/pttsnet/pttsnet.c"
