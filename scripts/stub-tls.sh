#!/usr/bin/env bash
# The server replacement's TLS key, made at build time and never committed: a self-signed
# certificate for the hosts that the app sends requests to, in target/classes/stubserver/tls.p12. StubServer serves
# https on 127.0.0.1:443 with it, and the test JVM trusts it (javax.net.ssl.trustStore in the pom).
set -euo pipefail
store="$(cd "$(dirname "$0")/.." && pwd)/target/classes/stubserver/tls.p12"
[ "$store" -nt "$0" ] && exit 0
rm -f "$store"; mkdir -p "$(dirname "$store")"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.appserver.example \
  -ext SAN=dns:www.appserver.example,dns:www.ad-portal.example,dns:www.adserver.example -storetype PKCS12 -keystore "$store" -storepass stubserver
keytool -exportcert -alias server -keystore "$store" -storepass stubserver |
  keytool -importcert -noprompt -alias trusted -keystore "$store" -storepass stubserver
