#!/bin/sh
# Stand-in for openhelp.bat, the help launcher of the IBM dialog's help icon:
# notes in help.log of the working dir that help was asked.
echo "$(date '+%Y-%m-%d %H:%M:%S') help asked (openhelp.bat)" >> help.log
