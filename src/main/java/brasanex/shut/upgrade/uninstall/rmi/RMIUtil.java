/*
 * Builds the local RMI name of the exit service from the configured port and looks it up with
 * retries, returning the stub or null.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Naming;

import brasanex.shut.upgrade.config.ConfigFile;

public class RMIUtil {
	public static String getBindName() {

		String port = "2399";

		String tempPort = ConfigFile.instance().get("upgrade.rmi.port");
		if (tempPort != null && !"".equals(tempPort))
			port = tempPort;
		String ret = "rmi://127.0.0.1:";
		ret += port;
		ret += "/" + "ExitRMIImpl";
		return ret;
	}

	public static ExitRMIInterface connectRMIServer(int delay, int tryTimes) {
		ExitRMIInterface serverObject = null;
		String bindName = RMIUtil.getBindName();
		for (int i = 0; i < tryTimes; i++) {
			try {
				serverObject = (ExitRMIInterface) Naming.lookup(bindName);
			} catch (Exception ee) {

				// A failed lookup waits delay milliseconds before the next try; a tryTimes of zero
				// or less returns null with no lookup.
				try {
					Thread.sleep(delay);
				} catch (Exception e) {
				}
			}
			if (serverObject != null)
				break;

		}
		return serverObject;

	}
}
