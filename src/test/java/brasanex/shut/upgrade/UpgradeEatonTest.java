package brasanex.shut.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonEpduUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonUpgradeDlg;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.gui.PanelNMC;
import brasanex.shut.upgrade.gui.PanelRadio;
import brasanex.shut.upgrade.version.EatonVersion;

/**
 * Upgrade.main opens the Eaton dialog in Eaton's version; the ePDU dialog holds the network card fields, readable
 * (own JVM: the style is global).
 */
public class UpgradeEatonTest
{
	@Test
	public void eatonDialogOpens() throws Exception
	{
		BaseUpgradeDlg dialog = UpgradeTest.start("Eaton");
		assertTrue(dialog instanceof EatonUpgradeDlg);
		UpgradeTest.checkDialog(dialog, "Eaton", new EatonVersion().getVersion());
		// the device word of Eaton's version
		assertEquals(" UPS information",
			Dialogs.find(dialog, MesCompareTable.class, null).getColumnModel().getColumn(1).getHeaderValue());
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void epduDialogHoldsTheCardFields() throws Exception
	{
		// ConfigFile is one shared instance, so this company stays set for the rest of this JVM.
		ConfigFile.instance().put("system.service.company", "eatonEpdu");
		BaseUpgradeDlg[] dialog = new BaseUpgradeDlg[1];
		// Built on the event thread; the array carries the dialog out of the lambda.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new EatonEpduUpgradeDlg((Window) null, "test"));
		PanelNMC nmc = Dialogs.find(dialog[0], PanelNMC.class, null);
		assertNotNull(nmc);
		PanelRadio radio = Dialogs.find(dialog[0], PanelRadio.class, null);
		// The click runs on the event thread, and the IP field is checked only after SNMP has been
		// chosen.
		SwingUtilities.invokeAndWait(() -> radio.getRadioSnmp().doClick());
		assertTrue(nmc.getTextEditIp().isEditable());
		// white on the blue box, as in the Eaton dialog
		assertEquals(Color.WHITE, Dialogs.find(nmc, JLabel.class, null).getForeground());
		SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
	}
}
