package brasanex.shut.upgrade;

import java.rmi.RemoteException;

import brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface;
import brasanex.shut.upgrade.uninstall.rmi.RMIUtil;

/**
 * Polls the exit server over RMI and terminates the upgrade application when asked to.
 */
public class ExitUpgradeThread extends Thread {

	public ExitUpgradeThread(String threadName) {
		super(threadName);
	}

	@Override
	public void run() {
		ExitRMIInterface serverObject = null;
			serverObject = RMIUtil.connectRMIServer(1000, 3);
		while (true) {
			if (serverObject == null) {
					serverObject = RMIUtil.connectRMIServer(1000, 3);

				//waiting for the server started
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
				if (serverObject == null) {
					continue;
				}
			}

			// exit stays 0 when the remote call fails, so a lost connection is treated as "keep
			// running", never as an exit request.
			int exit=0;
			try {
				exit = serverObject.getExit();
			} catch (RemoteException ex1) {
				ex1.printStackTrace();
				// Clearing the reference makes the next pass reconnect, with a 2 second wait,
				// instead of calling the dead stub again.
				serverObject = null;
			}
			if (exit == 1) {
				LogFile.getInstance().debug("ExitUpgradeThread : run() : serverObject.getExit()="+exit);
				LogFile.getInstance().debug("ExitUpgradeThread : run() : exited Upgrade system!");
				System.exit(0);
			} else {
				// get exit signal every 2 seconds
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
			}

		}
	}

}
