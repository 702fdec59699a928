package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brasanex.shut.upgrade.Dialogs;
import brasanex.shut.upgrade.ToolCaption;
import standin.DeviceFile;

/**
 * Reading the device and upgrading over RS232/USB, driven through the Dell dialog's buttons,
 * with a simulated UPS ($UPGRADE_DEVICE) and the stand-ins of stubs/bin on PATH.
 */
public class DialogBusinessPortTest
{
	/**
	 * A ready UPS: switchable, good, with converter type 1, which gives "Yes" as in
	 * MesUPSPortTest.
	 */
	private static final String UPS = "UPS.PowerSummary.iProduct=Evolution 650\n"
			+ "UPS.PowerSummary.iReferenceNumber=66015\n"
			+ "UPS.PowerSummary.iVersion=01.00.0010\n"
			+ "PowerSummary.PercentLoad=20\n"
			+ "UPS.PowerSummary.PresentStatus.switchable=1\n"
			+ "UPS.PowerSummary.PresentStatus.Good=1\n"
			+ "UPS.PowerConverter.ConverterType=1\n"
			+ "UPS.CILModule.Name=CilUSB\n";

	private final File device = new File(System.getenv(DeviceFile.ENV));
	private final File autoCollect = new File("config/autocollect.properties");
	private byte[] autoCollectSaved;
	private DellUpgradeDlg dialog;
	private MesCompareTable table;

	@Before
	public void setUp() throws Exception
	{
		// An upgrade writes its time into autocollect.properties; tearDown restores the saved
		// bytes.
		autoCollectSaved = Files.readAllBytes(autoCollect.toPath());
		Files.write(device.toPath(), UPS.getBytes("ISO-8859-1"));
		SwingUtilities.invokeAndWait(() -> dialog = new DellUpgradeDlg((Frame) null, "test"));
		table = Dialogs.find(dialog, MesCompareTable.class, null);
	}

	@After
	public void tearDown() throws Exception
	{
		Files.write(autoCollect.toPath(), autoCollectSaved);
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void deviceInformationFillsTheDeviceColumn() throws Exception
	{
		click("bt.ups.info", 'C');
		long end = System.currentTimeMillis() + 120000;
		// Waits for readiness, for up to 120 s, before reading the rows.
		while (table.getDataUps(3).length() == 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(200);
		}
		assertEquals("Evolution 650", table.getDataUps(0));
		assertEquals("66015", table.getDataUps(1));
		assertEquals("01.00.0010", table.getDataUps(2));
		assertEquals("Yes", table.getDataUps(3));
	}

	@Test
	public void noDeviceGivesNoDevice() throws Exception
	{
		// The delete must succeed, so the read finds no device.
		assertTrue(device.delete());
		click("bt.ups.info", 'C');
		assertEquals(ToolCaption.getCaption("no.device"), Dialogs.message(120000));
	}

	@Test
	public void upgradeFlashesTheDeviceAndSavesItsTime() throws Exception
	{
		File firmware = Dialogs.firmware("test firmware.s19", "EVOLUTION-66015-01.00.0011");
		Dialogs.find(dialog, FileChooser.class, null).getTxtEditor().setText(firmware.getPath());
		// Taken before the click, so the elapsed time bounds the saved time from above.
		long start = System.currentTimeMillis();
		click("bt.upgrade", 'U');
		assertEquals(ToolCaption.getCaption("upgrade.success"), Dialogs.message(180000));
		// Whole seconds, truncated: 7.9 s gives 7.
		int elapsed = (int) ((System.currentTimeMillis() - start) / 1000);

		assertEquals("01.00.0011", DeviceFile.get("UPS.PowerSummary.iVersion"));
		assertEquals("01.00.0011", table.getDataUps(2));
		Properties times = new Properties();
		try (InputStream in = new FileInputStream(autoCollect))
		{
			times.load(in);
		}
		// the flash tool's ~3 s and the 5 s wait after it
		int seconds = Integer.parseInt(times.getProperty(table.getKeyMaker().getKey()));
		// At least 7 s for the tool and the wait, and never more than the time measured here.
		assertTrue(seconds + " s of " + elapsed, seconds >= 7 && seconds <= elapsed);
	}

	private void click(String textid, char mnemonic) throws Exception
	{
		// The caption with its mnemonic, as the button shows it.
		AbstractButton button = Dialogs.find(dialog, AbstractButton.class, ToolCaption.getCaption(textid, mnemonic));
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

}
