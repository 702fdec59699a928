#!/bin/sh
# Stand-in for the BIL server's start command (startserver.bat, run by BilServer).
# Notes the start ("port", or "snmp" when started for a network card) with the
# baud setting of config/bilserver.xml in bilserver.log of the working dir.
bauds=$(sed -n 's:.*<bauds>\(.*\)</bauds>.*:\1:p' config/bilserver.xml 2>/dev/null)
echo "$(date '+%Y-%m-%d %H:%M:%S') start ${1:-port} bauds=${bauds:-none}" >> bilserver.log
echo "BIL server started (${1:-port}, bauds=${bauds:-none})"
