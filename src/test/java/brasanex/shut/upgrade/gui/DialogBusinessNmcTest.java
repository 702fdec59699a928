package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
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
 * J4 and J6 over the network card, driven through the Dell dialog with the NMC radio,
 * the card stand-in serving $UPGRADE_DEVICE and the flash tool stand-in on PATH.
 */
public class DialogBusinessNmcTest
{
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
		autoCollectSaved = Files.readAllBytes(autoCollect.toPath());
		Files.copy(new File("stubs/devices/nmc-card.properties").toPath(), new File(System.getenv(DeviceFile.ENV)).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		SwingUtilities.invokeAndWait(() -> dialog = new DellUpgradeDlg((Frame) null, "test"));
		table = find(dialog, MesCompareTable.class, null);
		panelNMC = find(dialog, PanelNMC.class, null);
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
		setNmc("300.1.1.1", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
		assertEquals(ToolCaption.getCaption("invalid.ip"), Dialogs.message(30000));
		Thread.sleep(1000); // the task ends just after its message box

		setNmc("127.0.0.2", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
		assertEquals(ToolCaption.getCaption("get.ups.mes.error") + "\r\n" + ToolCaption.getCaption("snmp.enable.message"),
				Dialogs.message(30000));
		Thread.sleep(1000);

		setNmc("127.0.0.1", "admin");
		click(ToolCaption.getCaption("bt.ups.info", 'C'));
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
		find(dialog, FileChooser.class, null).getTxtEditor().setText(firmware("EVOLUTION-66015-01.00.0011").getPath());
		click(ToolCaption.getCaption("bt.upgrade", 'U'));
		assertEquals(ToolCaption.getCaption("upgrade.success"), Dialogs.message(180000));
		assertEquals("01.00.0011", DeviceFile.get("1.3.6.1.4.1.705.1.1.4.0"));
		assertEquals("01.00.0011", table.getDataUps(2));
		while (!find(dialog, AbstractButton.class, ToolCaption.getCaption("bt.upgrade", 'U')).isEnabled())
		{
			Thread.sleep(200); // the task ends just after its message box
		}

		setNmc("127.0.0.1", "wrong");
		find(dialog, FileChooser.class, null).getTxtEditor().setText(firmware("EVOLUTION-66015-01.00.0012").getPath());
		click(ToolCaption.getCaption("bt.upgrade", 'U'));
		assertEquals(ToolCaption.getCaption("nmc.http.authentication.error"), Dialogs.message(180000));
		assertEquals("01.00.0011", DeviceFile.get("1.3.6.1.4.1.705.1.1.4.0"));
	}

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
		while (table.getDataUps(3).length() == 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(200);
		}
	}

	/**
	 * @return an S-record upgrade file whose S0 header is mes
	 */
	private static File firmware(String mes) throws Exception
	{
		StringBuilder line = new StringBuilder(String.format("S0%02X0000", mes.length() + 3));
		int sum = mes.length() + 3;
		for (byte b : mes.getBytes("US-ASCII"))
		{
			line.append(String.format("%02X", b));
			sum += b;
		}
		line.append(String.format("%02X\nS9030000FC\n", ~sum & 0xFF));
		File file = new File("target/nmc firmware.s19");
		Files.write(file.toPath(), line.toString().getBytes("US-ASCII"));
		return file.getAbsoluteFile();
	}

	private void click(String text) throws Exception
	{
		AbstractButton button = find(dialog, AbstractButton.class, text);
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	private static <T> T find(Component c, Class<T> type, String text)
	{
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
		{
			return type.cast(c);
		}
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				T found = find(child, type, text);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
