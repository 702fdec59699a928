/*
 * Starts a local RMI registry and then watches an exit flag over RMI, ending the JVM once it is
 * set or the remote side stops answering. The registry port starts from the configured value and
 * moves up until a registry can be created there, with an error dialog if it had to move. An
 * ExitRMIImpl is bound under a URL built from the configured port string, looked up, then polled
 * every 100 ms.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

import brasanex.shut.upgrade.config.ConfigFile;

import sun.rmi.registry.RegistryImpl;

public class RMIProcess {
	private static ExitRMIInterface myServerObject;

	public static void main(String[] args) {
		String port = "2399";
		int portInt = 2399;
		// The string form feeds the warning and bind URL; the integer form, where -1 means unset,
		// picks the registry port.
		String tempPort0 = ConfigFile.instance().get("upgrade.rmi.port");
		if (tempPort0 != null && !"".equals(tempPort0)) {
			port = tempPort0;
		}
		int tempPort = ConfigFile.instance().getInteger("upgrade.rmi.port");
		if (tempPort != -1)
			portInt = tempPort;
		while (true) {
			try {
				// Creating a registry fails on a busy port, so the port is raised and retried:
				// 2399 taken gives 2400.
				new RegistryImpl(portInt);
			} catch (Exception e) {
				portInt++;
				continue;
			}
			// Configured "2399" against a registry on 2400 differs, so the dialog appears.
			if (!port.equals(Integer.toString(portInt))) {
				String noticeString = "Port " + port;
				noticeString += " is already in use. Please stop and restart the application to switch network ports.";
				JOptionPane.showMessageDialog(null, noticeString, "Upgrade Software",
						JOptionPane.ERROR_MESSAGE);
			}
			String serverName = "127.0.0.1";
			String bindName = "//" + serverName;
			bindName += ":";
			bindName += port;
			bindName += "/" + "ExitRMIImpl";
			try {
				new ExitRMIImpl(bindName);
			} catch (Exception e) {
			}

			try {

				// Up to three lookups with 5 s pauses; if all fail, myServerObject stays null and
				// the poll loop reconnects.
				myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
			} catch (Exception ee) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				try {
					myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
				} catch (Exception eee) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					try {
						myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
					} catch (Exception e4) {

					}
				}

			}
			int testExitFlag = 0;// 0:正常,2:退出
			int testCount = 0;
			while (true) {
				if (testExitFlag == 2)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				if (myServerObject != null) {
					try {
						myServerObject.getExit();
						// A successful call resets the run of failures.
						testCount = 0;
						checkUpgradeRunning();
						// Exit value 1 waits 6 s before ending the loop.
						if (myServerObject.getExit() == 1) {// if stopped now
							 long nowTime = System.currentTimeMillis();
							 while (System.currentTimeMillis() - nowTime < 6000){
							 try {
								 Thread.sleep(100);
							 } catch (InterruptedException e) {
							 }
							 }
							testExitFlag = 2;
						}

					} catch (RemoteException e) {
						testCount++;
					}
					// Only more than 20 failed polls in a row end the loop.
					if (testCount > 20) {
						// has terminated the application of Upgrade.
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}
						testExitFlag = 2;
					}

				} else {
					myServerObject = RMIUtil.connectRMIServer(3000, 3);
				}

			}
			System.exit(0);
			

		}
	}

	/**
	 * Time of the last status print; starting at 0 lets the first call print.
	 */
	private static long oldTime = 0;

	private static void checkUpgradeRunning() {

		long nowTime = System.currentTimeMillis();
		// Limits printing to once per 10 s.
		if ((nowTime - oldTime) < 10000)
			return;
		oldTime = nowTime;

		int exit = 0;
		try {
			exit = myServerObject.getExit();
			System.out.println("Loop for myServerObject.getExit() =" + exit);
		} catch (RemoteException e) {

		}

	}

}
