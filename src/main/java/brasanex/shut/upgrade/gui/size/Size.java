package brasanex.shut.upgrade.gui.size;

/**
 * Widths of the parts of the IBM and Eaton dialogs. The captions' lengths
 * differ from language to language, these widths keep the boxes of the
 * dialog's upper part equally wide.
 */
public interface Size
{
	/** width of the file chooser's "..." button column */
	public int getFileChooserButtonWidth();

	/** width of the blank column right of the file chooser's button */
	public int getFileChooserBlankWidth();

	/** width of the blank between the logo and the help icon */
	public int getLogoLineBlankWidth();

	/** length of the line under the logo */
	public int getLogoUnderLineWidth();

	/** width of the radio buttons' and the network card fields' column */
	public int getRadioPanelWidth();

	/** width of the strip right of the radio buttons' column */
	public int getRadioNmcGapWidth();

	/** width of the network card fields */
	public int getNmcPanelWidth();

	public int getProgressBarWidth();

	/** width of the timer right of the progress bar */
	public int getProgressBarTimerWidth();

	/** whether the table keeps a margin to the dialog's sides */
	public boolean isTableInsetsNeeded();
}
