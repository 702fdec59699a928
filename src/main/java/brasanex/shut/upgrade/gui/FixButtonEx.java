package brasanex.shut.upgrade.gui;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.snmpm.gui.FixButton;

/**
 * <p>
 * Description: Subclass of FixButton with two additional fields : text id and
 * tool tip text id.
 * </p>
 */

public class FixButtonEx extends FixButton implements Languageable {
	private static final long serialVersionUID = 1L;
	private String textid;
	private String tipTextid;

	private String exText = "";

	/**
	 * FixButtonEx
	 * 
	 * @param textid
	 *            String
	 * @param mnemonic
	 *            char
	 * @param tipTextid
	 *            String
	 */

	public FixButtonEx(String textid, char mnemonic, String tipTextid) {
		this(textid, mnemonic, tipTextid, "");
	}

	public FixButtonEx(String textid, char mnemonic, String tipTextid,
			String exText) {
		this(textid, 90, 24, mnemonic, tipTextid, exText);
	}

	public FixButtonEx(String textid, int width, int high, char mnemonic,
			String tipTextid, String exText) {
		super(ToolCaption.getCaption(textid, mnemonic) + exText, width, high,
				mnemonic);
		setToolTipText(ToolCaption.getCaption(tipTextid));

		this.textid = textid;
		this.tipTextid = tipTextid;

		this.exText = exText;
	}

	public void setExText(String exText) {
		this.exText = exText;
	}

	public void setTipTextid(String tipTextid) {
		this.tipTextid = tipTextid;
	}

	/**
	 * languageChanged
	 * 
	 * @param cap
	 *            Captionable
	 */
	public void languageChanged(Captionable cap) {
		setText(cap.getCaption(textid, (char) getMnemonic()) + exText);
		changeSize();
		setToolTipText(ToolCaption.getCaption(tipTextid));
	}

}
