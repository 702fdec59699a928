package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The exit server: tells a running Upgrade to end
 */
public interface ExitRMIInterface extends Remote {

	/**
	 * @return int 1: the application must end
	 */
	public int getExit() throws RemoteException;
}
