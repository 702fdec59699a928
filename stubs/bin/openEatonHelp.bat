#!/bin/sh
# Stand-in for openEatonHelp.bat, the help launcher of the Eaton dialogs' help icon:
# notes in help.log of the working dir that help was asked.
echo "$(date '+%Y-%m-%d %H:%M:%S') help asked (openEatonHelp.bat)" >> help.log
