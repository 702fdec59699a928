package brasanex.shut.upgrade.gui.size;

import brasanex.shut.upgrade.version.Version;

/**
 * The widths for English captions; the language sizes override what differs.
 * The upper part's boxes are 570 wide: file chooser 120 + 306 + button +
 * blank + 3 gaps of 5 + border 4; radio box radio column + strip + border 4;
 * progress box bar + timer + gap image 1 + border 4; logo 280 + blank + help icon 16.
 */
public class DefaultSize implements Size
{
	protected Version version;

	/**
	 * DefaultSize
	 * @param version Version the version of the dialog (null before it is known)
	 */
	public DefaultSize(Version version)
	{
		this.version = version;
	}

	public int getFileChooserButtonWidth()
	{
		return 25;
	}

	public int getFileChooserBlankWidth()
	{
		return 100;
	}

	public int getLogoLineBlankWidth()
	{
		return 274;
	}

	public int getLogoUnderLineWidth()
	{
		return 570;
	}

	public int getRadioPanelWidth()
	{
		return 556;
	}

	public int getRadioNmcGapWidth()
	{
		return 10;
	}

	public int getNmcPanelWidth()
	{
		return 512;
	}

	public int getProgressBarWidth()
	{
		return 511;
	}

	public int getProgressBarTimerWidth()
	{
		return 54;
	}

	public boolean isTableInsetsNeeded()
	{
		return true;
	}
}
