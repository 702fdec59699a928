package brasanex.shut.upgrade.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Listens to the language combo box and hands a change of the selected
 * language on to the listener given with setListener.
 */
public class LanguageAdapter implements ActionListener
{
	private JComboBox langCombo;
	private Object selected;
	private ActionListener listener;

	public LanguageAdapter(JComboBox langCombo)
	{
		this.langCombo = langCombo;
		this.selected = langCombo.getSelectedItem();
	}

	public void setListener(ActionListener listener)
	{
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent e)
	{
		// the combo also fires when the same language is chosen again
		Object item = langCombo.getSelectedItem();
		if (item == selected)
		{
			return;
		}
		selected = item;
		if (listener != null)
		{
			listener.actionPerformed(e);
		}
	}
}
