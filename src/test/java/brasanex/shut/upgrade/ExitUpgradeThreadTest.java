package brasanex.shut.upgrade;

import static org.junit.Assert.assertTrue;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface;

/**
 * Upgrade's exit thread keeps polling the exit server after it stops and starts again
 * (own JVM: the thread runs on, and would end the JVM if told to).
 */
public class ExitUpgradeThreadTest
{
	/** an exit server that counts the polls and does not ask Upgrade to end */
	static class PolledServer extends UnicastRemoteObject implements ExitRMIInterface
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Volatile because the polls are counted on an RMI thread and read by the test thread.
		 */
		volatile int polls;

		PolledServer() throws RemoteException
		{
			super();
		}

		public int getExit()
		{
			polls++;
			// Never 1, so the exit thread does not end the test JVM.
			return 0;
		}
	}

	@Test
	public void pollsARestartedServer() throws Exception
	{
		Registry registry = LocateRegistry.createRegistry(ConfigFile.instance().getInteger("upgrade.rmi.port"));
		PolledServer first = new PolledServer();
		registry.rebind("ExitRMIImpl", first);
		Thread thread = new ExitUpgradeThread("ExitUpgradeThread");
		// Daemon, so the polling thread does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
		awaitPoll(first);
		// Once unexported, the first server stops answering; the thread has to reach the rebound
		// one.
		UnicastRemoteObject.unexportObject(first, true);
		PolledServer second = new PolledServer();
		registry.rebind("ExitRMIImpl", second);
		awaitPoll(second);
	}

	private static void awaitPoll(PolledServer server) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (server.polls == 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
		}
		assertTrue(server.polls > 0);
	}
}
