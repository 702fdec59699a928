package brasanex.shut.upgrade.uninstall.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;

/**
 * Upgrade's exit thread finds the exit server RMIProcess binds, and is told to end
 */
public class RMIUtilTest {

	@Test
	public void connectFindsTheExitServerWhichAsksToEnd() throws Exception {
		String port = ConfigFile.instance().get("upgrade.rmi.port");
		Registry registry = LocateRegistry.createRegistry(Integer.parseInt(port));
		// bound as RMIProcess does
		ExitRMIImpl server = new ExitRMIImpl("//127.0.0.1:" + port + "/ExitRMIImpl");
		// The registry is unexported too, in finally, so its port is freed even when an assertion
		// fails and later tests can create it again.
		try {
			ExitRMIInterface found = RMIUtil.connectRMIServer(100, 3);
			assertNotNull(found);
			assertEquals(1, found.getExit());
		} finally {
			UnicastRemoteObject.unexportObject(server, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
