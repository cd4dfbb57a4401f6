#!/bin/bash
# Builds the stand-in native library: build.sh OUTDIR  ->  OUTDIR/libcertification-provider.so
set -euo pipefail
out=${1:?usage: build.sh OUTDIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libcertification-provider.so" "$here/certification_provider.c" -lm
