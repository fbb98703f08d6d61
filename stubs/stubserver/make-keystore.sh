#!/bin/sh
# Stand-in server (stubs/stubserver) certificate: creates target/stubserver.jks (password
# "changeit"), a self-signed key for the https hosts the app calls; the same file serves as the
# server's key store (-Dstubserver.keystore) and the JVM's trust store (-Djavax.net.ssl.trustStore).
# Usage: sh stubs/stubserver/make-keystore.sh [output.jks]   (run from the project root)
set -e
OUT="${1:-target/stubserver.jks}"
mkdir -p "$(dirname "$OUT")"
rm -f "$OUT"
keytool -genkeypair -noprompt -keystore "$OUT" -storetype JKS -storepass changeit -keypass changeit \
  -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=web-api.homebuild.example, OU=stub, O=stubserver" \
  -ext "SAN=dns:web-api.homebuild.example,dns:api.weixin.qq.com,dns:v4.api.decor.example,dns:v5.owner.decor.example,dns:localhost,ip:127.0.0.1"
