#!/usr/bin/env bash
# Maven puts no AAR on a class path: unzip each AAR's classes.jar from $1 into the classes folder $2.
set -euo pipefail
mkdir -p "$2"
for aar in "$1"/*.aar; do
  [ -e "$aar" ] || continue
  tmp=$(mktemp)
  unzip -p "$aar" classes.jar > "$tmp"
  unzip -qo "$tmp" -d "$2" -x 'META-INF/*'
  rm -f "$tmp"
done
