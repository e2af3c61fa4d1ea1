#!/bin/sh
# Stand-in for the app's API server: compiles stubs/server with javac (when its sources changed),
# makes a self-signed certificate for localhost and the app's https hosts (again when that list
# changes), then runs the server in the foreground. Usage: stubs/server/start.sh [--exit-on-eof]
#   --exit-on-eof  stop when standard input ends (so a test JVM that dies takes the server down)
# Env: STUB_HTTPS_PORT (default 8443), STUB_HTTP_PORT (default 8080, also the HTTP proxy).
set -e
cd "$(dirname "$0")/../.."
OUT=target/stub-server
JACKSON="${M2_REPO:-$HOME/.m2/repository}/org/codehaus/jackson"
CP="$JACKSON/jackson-core-asl/1.9.13/jackson-core-asl-1.9.13.jar:$JACKSON/jackson-mapper-asl/1.9.13/jackson-mapper-asl-1.9.13.jar"

if [ ! -f "$OUT/classes/.built" ] || [ -n "$(find stubs/server -name '*.java' -newer "$OUT/classes/.built")" ]; then
    rm -rf "$OUT/classes"
    mkdir -p "$OUT/classes"
    touch "$OUT/classes/.building"
    javac -nowarn -encoding UTF-8 -d "$OUT/classes" -cp "$CP" stubs/server/*.java >&2
    mv "$OUT/classes/.building" "$OUT/classes/.built"
fi

# The https hosts that the app names; the proxy ends TLS for these and refuses CONNECT to any other.
SAN="dns:localhost,ip:127.0.0.1,dns:www.clinic.example,dns:www.medchat.example,dns:www.upload-host.example,dns:www.app-host.example"
if [ ! -f "$OUT/keystore.p12" ] || [ "$(cat "$OUT/san" 2>/dev/null)" != "$SAN" ]; then
    rm -f "$OUT/keystore.p12" "$OUT/truststore.p12" "$OUT/cert.pem"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
        -ext "SAN=$SAN" -keystore "$OUT/keystore.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit >&2
    echo "$SAN" > "$OUT/san"
fi
if [ ! -f "$OUT/truststore.p12" ]; then
    keytool -exportcert -rfc -alias stub -keystore "$OUT/keystore.p12" -storepass changeit -file "$OUT/cert.pem" >&2
    keytool -importcert -noprompt -alias stub -file "$OUT/cert.pem" -keystore "$OUT/truststore.p12" \
        -storetype PKCS12 -storepass changeit >&2
fi

exec java -Djava.awt.headless=true -cp "$OUT/classes:$CP" server.StubServer "$@"
