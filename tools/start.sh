#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher, against the API replacement, and plays the
# steps read from the file given (or standard input); see README.md. Runs with a PATH without `su`,
# as an unrooted phone.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile >&2
java="$(command -v java)"
cp="target/test-classes:target/classes:$(cat target/android/test-deps.txt)"
exec env PATH=/nonexistent "$java" -Drobolectric.usePreinstrumentedJars=false -cp "$cp" \
  br.com.lanlelin.jaya.vagas.support.AppDriver "$@"
