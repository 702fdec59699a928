package brasanex.shut.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.DellUpgradeDlg;
import brasanex.shut.upgrade.gui.FileChooser;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.version.DellVersion;

/**
 * Upgrade.main opens the configured company's dialog (Dell here; the IBM one in UpgradeIbmTest).
 */
public class UpgradeTest
{
	@Test
	public void dellDialogOpens() throws Exception
	{
		BaseUpgradeDlg dialog = start("dell");
		assertTrue(dialog instanceof DellUpgradeDlg);
		checkDialog(dialog, "Dell", new DellVersion().getVersion());
		assertEquals(ToolCaption.getDellBackColor(), Dialogs.find(dialog, JScrollPane.class, null).getViewport().getBackground());
		assertFalse(dialog.getIconImages().isEmpty());
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	/**
	 * Runs Upgrade.main for company as the program does and waits for its dialog
	 */
	static BaseUpgradeDlg start(String company) throws Exception
	{
		ConfigFile.instance().put("system.service.company", company);
		// Upgrade.main runs on its own thread so this one can poll Window.getWindows() for the
		// dialog.
		new Thread(() -> Upgrade.main(new String[0])).start();
		// Waits up to 60 s, checking every 100 ms, for a showing BaseUpgradeDlg.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof BaseUpgradeDlg && window.isShowing())
				{
					return (BaseUpgradeDlg) window;
				}
			}
			Thread.sleep(100);
		}
		// When no dialog shows in time, the test fails and the message names the company.
		throw new AssertionError("no dialog for " + company);
	}

	/**
	 * The title and the parts every dialog shows
	 */
	static void checkDialog(BaseUpgradeDlg dialog, String company, String version)
	{
		// The version has two digits, dot, two digits, dot, four digits, e.g. 01.00.0011.
		assertTrue(version, version.matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
		// For example "Dell <upgrade.title caption> - 01.00.0011".
		assertEquals(company + " " + ToolCaption.getCaption("upgrade.title") + " - " + version, dialog.getTitle());
		// Buttons are found by their caption with its mnemonic letter, the same text the dialog
		// shows.
		assertTrue(Dialogs.find(dialog, AbstractButton.class, ToolCaption.getCaption("bt.ups.info", 'C')).isShowing());
		assertTrue(Dialogs.find(dialog, AbstractButton.class, ToolCaption.getCaption("bt.upgrade", 'U')).isShowing());
		assertTrue(Dialogs.find(dialog, AbstractButton.class, ToolCaption.getCaption("bt.close", 'L')).isShowing());
		assertTrue(Dialogs.find(dialog, MesCompareTable.class, null).isShowing());
		FileChooser chooser = Dialogs.find(dialog, FileChooser.class, null);
		assertNotNull(chooser);
		assertTrue(chooser.getTxtEditor().isShowing());
	}

}
