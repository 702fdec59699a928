/*
 * A Swing panel row with a caption label, a path text field and a "..." browse button, letting the
 * user type a file path or pick one in a file dialog. The constructor lays out the row, registers
 * the panel as focus listener on the field and action listener on the button, then loads the last
 * saved path from a small key=value file. Both ways of committing a path, leaving the field or
 * approving the dialog, save the path and notify the single registered listener with an
 * ActionEvent whose command is "filename". Each style method replaces the layout with four columns
 * and adds one more gap panel per call.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.log.Debug;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.gui.ibm.HorizontalGapPanel;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.tool.Tool;

/**
 * <p>
 * Description: Allow the user to browse to a specific file or enter the path
 * and file name of a specific file
 * </p>
 */
public class FileChooser extends JPanel implements ActionListener,
		FocusListener, Languageable {
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by a new label in jinit, so languageChanged and the style methods work on that
	 * later instance.
	 */
	private JLabel labelFileChooser = new JLabel(ToolCaption
			.getCaption("ups.firmware.file")
			+ ":");
	private JTextField txtEditor = new FixEdit(300);

	private JButton btFile = new FixButtonEx("...", 20, 22, '.',
			ToolCaption.getCaption("select.firmware.file"), "");

	private ActionListener listener = null;

	/**
	 * Relative name, so it is resolved against the process working directory.
	 */
	private String fileName = "upgrade.properties";

	private final String KEY_PATH = "upgrade.file";

	/**
	 * Last saved path; stays empty until readCurPathFile finds the key or a path is saved.
	 */
	private String curPathFile = "";
	private JPanel labelPanel = new JPanel();

	private Size pointedSize;

	/**
	 * FileChooser
	 */
	public FileChooser(Size pointedSize) {
		this.pointedSize = pointedSize;

		jinit();

		txtEditor.addFocusListener(this);
		btFile.addActionListener(this);

		readCurPathFile();
	}

	/**
	 * Stops at the first line containing KEY_PATH anywhere and keeps everything after its first
	 * '=', untrimmed; "upgrade.file=C:\fw\a.bin" yields "C:\fw\a.bin". A line without '=' gives
	 * pos -1, so the whole line is taken. A missing or unreadable file leaves curPathFile empty.
	 */
	private void readCurPathFile() {
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);

			BufferedReader inReader = new BufferedReader(new InputStreamReader(
					in));
			String line = null;

			while (true) {
				line = inReader.readLine();
				if (line == null)
					break;

				if (line.indexOf(KEY_PATH) >= 0)
					break;
			}

			if (line == null) {
				return;
			}

			int pos = line.indexOf("=");
			curPathFile = line.substring(pos + 1, line.length());
		} catch (Exception e) {
			if (Debug.isDebug())
				e.printStackTrace();
		} finally {
			Tool.closeStream(in);
		}
	}

	/**
	 * Writes only a non-empty path that differs from the stored one, and rewrites the file as that
	 * single line.
	 */
	private void saveCurPathFile() {
		String pathFile = getPathFile();
		if (pathFile == null || pathFile.length() == 0)
			return;

		if (pathFile.equals(curPathFile))
			return;

		// Updated before writing, so if the write fails the same path is not retried until it
		// changes.
		curPathFile = pathFile;

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);

			PrintWriter outWriter = new PrintWriter(new OutputStreamWriter(out));
			String line = KEY_PATH + "=" + curPathFile;

			outWriter.println(line);
			outWriter.flush();
		} catch (Exception e) {
			if (Debug.isDebug())
				e.printStackTrace();
		} finally {
			Tool.closeStream(out);
		}
	}

	/**
	 * languageChanged
	 * 
	 * @param cap
	 *            Captionable
	 */
	public void languageChanged(Captionable cap) {

		labelFileChooser.setText(cap.getCaption("ups.firmware.file") + ":");

		// 选择固件文件
		btFile.setToolTipText(cap.getCaption("select.firmware.file"));
	}

	/**
	 * addActionListener
	 * 
	 * @param l
	 *            ActionListener
	 */
	public void addActionListener(ActionListener l) {
		// Holds one listener; a later call replaces the earlier one.
		listener = l;
	}

	/**
	 * focusGained
	 * 
	 * @param e
	 *            FocusEvent
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * requestFocus
	 */
	public void requestFocus() {
		txtEditor.requestFocus();
	}

	/**
	 * Uses setEditable, so the field can still take and lose focus and focusLost still fires.
	 */
	public void setEnable(boolean enable) {
		txtEditor.setEditable(enable);
		btFile.setEnabled(enable);
	}

	/**
	 * focusLost
	 * 
	 * @param e
	 *            FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		// With no listener registered, leaving the field does not save the path either.
		if (listener == null)
			return;

		if (txtEditor == e.getSource()) {
			saveCurPathFile();
			listener.actionPerformed(new ActionEvent(this,
					1, "filename"));
		}
	}

	private void jinit() {
		// Widths 120, 306 and 96 match the label panel, field and button in the order they are
		// added below.
		SColItem[] colWidth = new SColItem[] { new SColItem(120),
				new SColItem(306), new SColItem(96) };
		setLayout(new SGridLayoutEx(1, colWidth, 0));

		labelFileChooser = new JLabel(ToolCaption
				.getCaption("ups.firmware.file")
				+ ":");

		labelPanel.add(labelFileChooser);
		add(labelPanel);

		add(txtEditor);
		add(btFile);
	}

	public void setIbmStyle() {
		// The fourth column holds the gap panel added after the three existing children.
		SColItem[] colWidth = new SColItem[] { new SColItem(120),
				new SColItem(306),
				new SColItem(pointedSize.getFileChooserButtonWidth()),
				new SColItem(pointedSize.getFileChooserBlankWidth()) };
		setLayout(new SGridLayoutEx(1, colWidth, 5));

		int gapWidth = 1;
		// Gap is the blank width minus 10, at least 1: blank 30 gives 20, blank 8 gives 1.
		if (pointedSize.getFileChooserBlankWidth() - 10 > 0)
			gapWidth = pointedSize.getFileChooserBlankWidth() - 10;
		JPanel gapPanel = new HorizontalGapPanel(gapWidth,
				IbmUpgradeDlg.IbmBlack);
		add(gapPanel);

		labelPanel.setBackground(IbmUpgradeDlg.IbmBlack);
		labelFileChooser.setBackground(IbmUpgradeDlg.IbmBlack);
		labelFileChooser.setForeground(Color.white);
		labelFileChooser.setOpaque(true);
	}

	  /**
	   * Same layout and gap as setIbmStyle, with EatonBlue in place of IbmBlack.
	   */
	  public  void setEatonStyle() {
		SColItem[] colWidth = new SColItem[] { new SColItem(120),
				new SColItem(306),
				new SColItem(pointedSize.getFileChooserButtonWidth()),
				new SColItem(pointedSize.getFileChooserBlankWidth()) };
		setLayout(new SGridLayoutEx(1, colWidth, 5));

		int gapWidth = 1;
		if (pointedSize.getFileChooserBlankWidth() - 10 > 0)
			gapWidth = pointedSize.getFileChooserBlankWidth() - 10;
		JPanel gapPanel = new HorizontalGapPanel(gapWidth,
				EatonUpgradeDlg.EatonBlue);
		add(gapPanel);

		labelPanel.setBackground(EatonUpgradeDlg.EatonBlue);
		labelFileChooser.setBackground(EatonUpgradeDlg.EatonBlue);
		labelFileChooser.setForeground(Color.white);
		labelFileChooser.setOpaque(true);
	}
	  
	  /**
	   * Identical in effect to setEatonStyle.
	   */
	  public  void setEatonEpduStyle()
	  {
	    SColItem[] colWidth = new SColItem[]
	        {new SColItem(120), new SColItem(306),
	        new SColItem(pointedSize.getFileChooserButtonWidth()),
	        new SColItem(pointedSize.getFileChooserBlankWidth())
	    };
	    setLayout(new SGridLayoutEx(1, colWidth, 5));

	    int gapWidth = 1;
	    if (pointedSize.getFileChooserBlankWidth() - 10 > 0)
	      gapWidth = pointedSize.getFileChooserBlankWidth() - 10;
	    JPanel gapPanel = new HorizontalGapPanel(gapWidth,
	                                             EatonUpgradeDlg.EatonBlue);
	    add(gapPanel);

	    labelPanel.setBackground(EatonUpgradeDlg.EatonBlue);
	    labelFileChooser.setBackground(EatonUpgradeDlg.EatonBlue);
	    labelFileChooser.setForeground(Color.white);
	    labelFileChooser.setOpaque(true);
	  }

	/**
	 * Never returns null; an empty field yields "".
	 */
	public String getPathFile() {
		String text = txtEditor.getText();
		if (text == null)
			return "";

		return text.trim();
	}

	/**
	 * actionPerformed
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();

		// 选择文件
		String pathFile = getPathFile();
		// The null test never passes because getPathFile returns "" instead; an empty field falls
		// back to the stored path.
		if (pathFile == null || pathFile.length() == 0)
			pathFile = curPathFile;

		chooser.setSelectedFile(new File(pathFile));
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);

		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (file == null)
				return;

			txtEditor.setText(file.toString());
			// Saved before focus moves to the field, so the later focusLost finds the path
			// unchanged and skips rewriting the file.
			saveCurPathFile();

			txtEditor.requestFocus();

			if (listener != null) {
				listener.actionPerformed(new ActionEvent(this,
						1, "filename"));
			}
		}
	}

	public JTextField getTxtEditor() {
		return txtEditor;
	}

	public void setTxtEditor(JTextField txtEditor) {
		this.txtEditor = txtEditor;
	}
}
