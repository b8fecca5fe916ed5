#!/usr/bin/env bash
# Starts the app: the backend of stubs/ on 8090, then the app in its host, Robolectric, through
# AppLauncher. Commands for the launcher come from stdin (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
build_log=$(mktemp)
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/test-classpath.txt </dev/null >"$build_log" 2>&1 || { cat "$build_log"; exit 1; }
java -cp target/test-classes backend.BackendServer 8090 stubs/server </dev/null >target/backend.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q listening target/backend.log 2>/dev/null; do
    kill -0 $server 2>/dev/null || { cat target/backend.log; exit 1; }
    sleep 0.2
done
java -Drobolectric.usePreinstrumentedJars=false \
    -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
    -Djdk.net.hosts.file=stubs/hosts \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
    cn.dravilix.app.AppLauncher 2>target/app.log
