#!/bin/sh
# Stand-in for the BIL server's stop command (stopserver.bat, run by BilServer).
# Notes the stop with the baud setting of config/bilserver.xml in bilserver.log
# of the working dir.
bauds=$(sed -n 's:.*<bauds>\(.*\)</bauds>.*:\1:p' config/bilserver.xml 2>/dev/null)
echo "$(date '+%Y-%m-%d %H:%M:%S') stop bauds=${bauds:-none}" >> bilserver.log
echo "BIL server stopped"
