package brasanex.shut.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.version.IbmVersion;

/**
 * Upgrade.main opens the IBM dialog in IBM's black style (own JVM: the style is global).
 */
public class UpgradeIbmTest
{
	private final File config = new File("config/config.properties");
	/**
	 * Read in the constructor; JUnit builds one instance per test, so each test restores the file
	 * as it was before that test.
	 */
	private final byte[] configSaved;

	public UpgradeIbmTest() throws Exception
	{
		// the installer language handling may write the configuration
		configSaved = Files.readAllBytes(config.toPath());
	}

	@After
	public void tearDown() throws Exception
	{
		// Runs even when the test fails, since @After always runs.
		Files.write(config.toPath(), configSaved);
	}

	@Test
	public void ibmDialogOpens() throws Exception
	{
		BaseUpgradeDlg dialog = UpgradeTest.start("ibm");
		assertTrue(dialog instanceof IbmUpgradeDlg);
		UpgradeTest.checkDialog(dialog, "IBM", new IbmVersion().getVersion());
		assertEquals(IbmUpgradeDlg.IbmBlack,
			Dialogs.find(dialog, JScrollPane.class, null).getViewport().getBackground());
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}
}
