package brasanex.shut.upgrade.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Base of the upgrade dialogs of every company.
 */
public abstract class BaseUpgradeDlg extends JDialog
{
	private static final long serialVersionUID = 1L;

	public BaseUpgradeDlg(Dialog owner, String title)
	{
		super(owner, title);
	}

	public BaseUpgradeDlg(Frame owner, String title)
	{
		super(owner, title);
	}

	public BaseUpgradeDlg(Window owner, String title)
	{
		super(owner, title);
	}

	/**
	 * Fit the dialog's bounds to what it shows now
	 * (the detail area shown or hidden, the width its parts need).
	 */
	public abstract void setBoundsDynamic();
}
