package brasanex.shut.upgrade.uninstall.rmi;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The exit server started by RMIProcess (the uninstaller): asks Upgrade to end
 */
public class ExitRMIImpl extends UnicastRemoteObject implements ExitRMIInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Export and bind the server
	 * @param bindName e.g. //127.0.0.1:2399/ExitRMIImpl
	 */
	public ExitRMIImpl(String bindName) throws RemoteException, MalformedURLException {
		super();
		Naming.rebind(bindName, this);
	}

	public int getExit() throws RemoteException {
		return 1;
	}
}
