package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.shut.upgrade.Dialogs;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.ConfigFile;
import standin.DeviceFile;
import standin.NmcCard;

/**
 * Reading the device and upgrading over the network card, driven through the Dell dialog with the NMC radio,
 * the card stand-in serving $UPGRADE_DEVICE and the flash tool stand-in on PATH.
 */
public class DialogBusinessNmcTest
{
	/**
	 * One card serves the class; the company is set to dell before it starts.
	 */
	private static NmcCard card;
	private DellUpgradeDlg dialog;
	private MesCompareTable table;
	private PanelNMC panelNMC;
	private final File autoCollect = new File("config/autocollect.properties");
	private byte[] autoCollectSaved;

	@BeforeClass
	public static void startCard() throws Exception
	{
		ConfigFile.instance().put(ConfigFile.SYSTEM_SERVICE_COMPANY, "dell");
		card = NmcCard.start();
	}

	@AfterClass
	public static void stopCard() throws Exception
	{
		card.stop();
	}

	@Before
	public void setUp() throws Exception
	{
		// An upgrade writes its measured time into autocollect.properties; tearDown restores the
		// saved bytes.
		autoCollectSaved = Files.readAllBytes(autoCollect.toPath());
		// Every test starts from the same card content; REPLACE_EXISTING because an earlier test
		// left the file.
		Files.copy(new File("stubs/devices/nmc-card.properties").toPath(), new File(System.getenv(DeviceFile.ENV)).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		SwingUtilities.invokeAndWait(() -> dialog = new DellUpgradeDlg((Frame) null, "test"));
		table = Dialogs.find(dialog, MesCompareTable.class, null);
		panelNMC = Dialogs.find(dialog, PanelNMC.class, null);
		// The NMC radio is chosen before each test, so the buttons work over the card.
		click(ToolCaption.getCaption("radio.nmc"));
	}

	@After
	public void tearDown() throws Exception
	{
		Files.write(autoCollect.toPath(), autoCollectSaved);
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void deviceInformationOverTheCard() throws Exception
	{
		// 300 is beyond an IPv4 octet, so the address is refused with invalid.ip.
		setNmc("300.1.1.1", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
		assertEquals(ToolCaption.getCaption("invalid.ip"), Dialogs.message(30000));
		// Lets the task end, so the next click does not find it still running.
		Thread.sleep(1000); // the task ends just after its message box

		setNmc("127.0.0.2", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
		assertEquals(ToolCaption.getCaption("get.ups.mes.error") + "\r\n" + ToolCaption.getCaption("snmp.enable.message"),
				Dialogs.message(30000));
		Thread.sleep(1000);

		setNmc("127.0.0.1", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
		// Readiness is the row this test waits on before reading the others.
		waitForDevice();
		assertEquals("Evolution 650", table.getDataUps(0));
		assertEquals("66015", table.getDataUps(1));
		assertEquals("01.00.0010", table.getDataUps(2));
		assertEquals("Yes", table.getDataUps(3));
	}

	@Test
	public void upgradeOverTheCard() throws Exception
	{
		setNmc("127.0.0.1", "admin");
		Dialogs.find(dialog, FileChooser.class, null).getTxtEditor().setText(Dialogs.firmware("nmc firmware.s19", "EVOLUTION-66015-01.00.0011").getPath());
		click(ToolCaption.getCaption("bt.upgrade", 'U'));
		assertEquals(ToolCaption.getCaption("upgrade.success"), Dialogs.message(180000));
		// A successful flash leaves the new version in the card file.
		assertEquals("01.00.0011", DeviceFile.get("1.3.6.1.4.1.705.1.1.4.0"));
		assertEquals("01.00.0011", table.getDataUps(2));
		// The upgrade button turns enabled again once the task has ended.
		while (!Dialogs.find(dialog, AbstractButton.class, ToolCaption.getCaption("bt.upgrade", 'U')).isEnabled())
		{
			Thread.sleep(200); // the task ends just after its message box
		}

		// A wrong password fails the card's HTTP login, and the version stays 01.00.0011.
		setNmc("127.0.0.1", "wrong");
		Dialogs.find(dialog, FileChooser.class, null).getTxtEditor().setText(Dialogs.firmware("nmc firmware.s19", "EVOLUTION-66015-01.00.0012").getPath());
		click(ToolCaption.getCaption("bt.upgrade", 'U'));
		assertEquals(ToolCaption.getCaption("nmc.http.authentication.error"), Dialogs.message(180000));
		assertEquals("01.00.0011", DeviceFile.get("1.3.6.1.4.1.705.1.1.4.0"));
	}

	/**
	 * The user is always admin; only the address and password vary.
	 */
	private void setNmc(String ip, String password) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			panelNMC.getTextEditIp().setText(ip);
			panelNMC.getTextEditUser().setText("admin");
			panelNMC.getTextEditPassword().setText(password);
		});
	}

	private void waitForDevice() throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// Stops once the readiness row is filled or after 30 s; on a timeout, the asserts that
		// follow fail.
		while (table.getDataUps(3).length() == 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(200);
		}
	}

	private void click(String text) throws Exception
	{
		AbstractButton button = Dialogs.find(dialog, AbstractButton.class, text);
		// invokeAndWait returns after the click handler has run; any task it starts may still be
		// running.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

}
