package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;
import java.io.FileReader;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brasanex.shut.upgrade.Dialogs;
import brasanex.shut.upgrade.ToolCaption;

/**
 * The firmware file, the RS232/NMC switch and the close refused while running, in a built Dell dialog.
 */
public class DellUpgradeDlgTest
{
	/**
	 * The dialog remembers the chosen file in this file in the working directory; setUp saves it
	 * and tearDown restores it.
	 */
	private final File remembered = new File("upgrade.properties");
	private byte[] rememberedSaved;
	private DellUpgradeDlg dialog;
	private MesCompareTable table;
	private FileChooser chooser;

	@Before
	public void setUp() throws Exception
	{
		// null marks the file as absent before the test, so tearDown deletes what the test wrote.
		rememberedSaved = remembered.exists() ? Files.readAllBytes(remembered.toPath()) : null;
		// Swing components are built on the event thread.
		SwingUtilities.invokeAndWait(() -> dialog = new DellUpgradeDlg((Frame) null, "test"));
		table = Dialogs.find(dialog, MesCompareTable.class, null);
		chooser = Dialogs.find(dialog, FileChooser.class, null);
	}

	@After
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		if (rememberedSaved != null)
		{
			Files.write(remembered.toPath(), rememberedSaved);
		}
		else
		{
			remembered.delete();
		}
	}

	@Test
	public void typedFileFillsTheFileColumn() throws Exception
	{
		File firmware = Dialogs.firmware("dialog firmware.s19", "MX-66066-02.01.0003-02");
		leaveFileField(firmware.getPath());
		// An empty task on the event thread runs after the queued task of leaveFileField, so the
		// table is filled by then.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("66066", table.getDataFile(MesCompareTable.ROW_REFNUM));
		assertEquals("02.01.0003", table.getDataFile(MesCompareTable.ROW_VERSION));
		// From "MX-66066-02.01.0003-02": reference 66066, version 02.01.0003, and the last part 02
		// gives channel "2".
		assertEquals("2", table.getChannel());
		Properties props = new Properties();
		try (FileReader in = new FileReader(remembered))
		{
			props.load(in);
		}
		assertEquals(firmware.getPath(), props.getProperty("upgrade.file"));

		File other = file("dialog other.txt", "not a firmware file\n");
		leaveFileField(other.getPath());
		// A file that is not a firmware file shows an error box and clears the file column.
		assertEquals(ToolCaption.getCaption("file.format.error"), Dialogs.message(10000));
		assertEquals("", table.getDataFile(MesCompareTable.ROW_REFNUM));
	}

	@Test
	public void nmcRadioSwitchesTheCardFields() throws Exception
	{
		PanelRadio radio = Dialogs.find(dialog, PanelRadio.class, null);
		PanelNMC nmc = Dialogs.find(dialog, PanelNMC.class, null);
		JTextField[] fields = { nmc.getTextEditIp(), nmc.getTextEditCommunity(), nmc.getTextEditUser(), nmc.getTextEditPassword() };
		assertFalse(radio.isNMC());
		// A device value set before switching; choosing NMC must clear it.
		table.setDataUps(MesCompareTable.ROW_REFNUM, "66015");

		SwingUtilities.invokeAndWait(() -> radio.getRadioSnmp().doClick());
		assertTrue(radio.isNMC());
		for (JTextField field : fields)
		{
			assertTrue(field.isEditable());
		}
		assertEquals("", table.getDataUps(MesCompareTable.ROW_REFNUM));

		SwingUtilities.invokeAndWait(() -> radio.getRadioRs232().doClick());
		assertFalse(radio.isNMC());
		for (JTextField field : fields)
		{
			assertFalse(field.isEditable());
		}
	}

	@Test
	public void closeRefusedWhileRunning() throws Exception
	{
		// Reaches the private field by its name, upgradeBusiness; renaming the field breaks this
		// test.
		Field business = DellUpgradeDlg.class.getDeclaredField("upgradeBusiness");
		business.setAccessible(true);
		DialogBusiness upgradeBusiness = (DialogBusiness) business.get(dialog);
		// setVisible blocks on a modal dialog until it closes, so it runs on its own thread while
		// this one polls isShowing.
		new Thread(() -> dialog.setVisible(true)).start(); // modal: blocks that thread
		while (!dialog.isShowing())
		{
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> {
			// Running is set in the same event-thread task that sends the close, so nothing runs
			// between the two.
			upgradeBusiness.setRunning(true);
			// if not refused: disposes the dialog and ends the program (System.exit)
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		});
		assertTrue(dialog.isShowing());
		// While running, the radio buttons are disabled as well.
		assertFalse(Dialogs.find(dialog, PanelRadio.class, null).getRadioSnmp().isEnabled());
	}

	/** types path into the file field and moves the focus away, as the user does */
	private void leaveFileField(String path) throws Exception
	{
		JTextField field = chooser.getTxtEditor();
		// later: a message box it opens is modal
		SwingUtilities.invokeLater(() -> {
			field.setText(path);
			// focusLost is called directly, since no real focus change happens here.
			chooser.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
	}

	private static File file(String name, String text) throws Exception
	{
		// Absolute and under target; the test names contain a space.
		File file = new File("target", name).getAbsoluteFile();
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("US-ASCII"));
		return file;
	}

}
