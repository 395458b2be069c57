#!/usr/bin/env bash
# Builds the library, runs the sign-in stand-in (stubs/), then the example on the loan's inputs.
# Usage: examples/run.sh [SISTEMA MONTO TASA MESES GRACIA IVA SEGURO]
# EMISOR is the token's issuer, EMISOR_ESPERADO the one the example checks for (EMISOR unless set),
# VIGENCIA the token's lifetime in seconds.
set -e
cd "$(dirname "$0")/.."
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
EMISOR="${EMISOR:-https://login.obsania.test}"
TOKEN=$(java -cp "$CP" stubs/ProveedorDeIdentidad.java target/jwk.json "$EMISOR" "${VIGENCIA:-3600}")
java -cp "$CP" examples/SimulacionEjemplo.java "${1:-FRANCES}" "${2:-100000}" "${3:-60}" "${4:-12}" "${5:-1}" \
	"${6:-21}" "${7:-0.5}" target/simulacion.pdf target/jwk.json "${EMISOR_ESPERADO:-$EMISOR}" "$TOKEN"
