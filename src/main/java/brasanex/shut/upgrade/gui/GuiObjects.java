/*
 * Holds references to an upgrade dialog's components, which are set one by one through setters and
 * read back through getters. Nothing is created or checked here. Each getter returns exactly what
 * its setter last stored, or null before its setter is called, so a part has to be set before any
 * code reads it.
 */
package brasanex.shut.upgrade.gui;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Holds the parts of an upgrade dialog that DialogBusiness works with.
 */
public class GuiObjects
{
	private MesCompareTable table;
	/**
	 * SpecialBar caps any value above 100 at 100, so callers may pass a percent that runs past the
	 * time estimate.
	 */
	private SpecialBar progressBar;
	private FileChooser chooser;
	/**
	 * PanelRadio tells whether the network card connection and force upgrade are chosen. It raises
	 * its own event, with itself as source, only when the connection changes.
	 */
	private PanelRadio panelRadio;
	private PanelNMC panelNMC;
	private JPanel barPanel;
	private JLabel timerLabel;
	/**
	 * The text area and its scroll pane are stored separately; setting one does not set or replace
	 * the other.
	 */
	private JTextArea area;
	private JScrollPane scrollArea;
	private JSplitPane split;
	/**
	 * Each button field is independent; replacing a reference here does not move listeners or
	 * captions from the old button to the new one.
	 */
	private FixButtonEx btUpsMes;
	private FixButtonEx btUpgrade;
	private FixButtonEx btClear;
	private FixButtonEx btClose;
	private FixButtonEx btTest;
	/**
	 * The combo is stored without a type for its items; this class never reads or changes its
	 * selection.
	 */
	private JComboBox langCombo;

	public MesCompareTable getTable()
	{
		return table;
	}

	public void setTable(MesCompareTable table)
	{
		this.table = table;
	}

	public SpecialBar getProgressBar()
	{
		return progressBar;
	}

	public void setProgressBar(SpecialBar progressBar)
	{
		this.progressBar = progressBar;
	}

	public FileChooser getChooser()
	{
		return chooser;
	}

	public void setChooser(FileChooser chooser)
	{
		this.chooser = chooser;
	}

	public PanelRadio getPanelRadio()
	{
		return panelRadio;
	}

	public void setPanelRadio(PanelRadio panelRadio)
	{
		this.panelRadio = panelRadio;
	}

	public PanelNMC getPanelNMC()
	{
		return panelNMC;
	}

	public void setPanelNMC(PanelNMC panelNMC)
	{
		this.panelNMC = panelNMC;
	}

	public JPanel getBarPanel()
	{
		return barPanel;
	}

	public void setBarPanel(JPanel barPanel)
	{
		this.barPanel = barPanel;
	}

	public JLabel getTimerLabel()
	{
		return timerLabel;
	}

	public void setTimerLabel(JLabel timerLabel)
	{
		this.timerLabel = timerLabel;
	}

	public JTextArea getArea()
	{
		return area;
	}

	public void setArea(JTextArea area)
	{
		this.area = area;
	}

	public JScrollPane getScrollArea()
	{
		return scrollArea;
	}

	public void setScrollArea(JScrollPane scrollArea)
	{
		this.scrollArea = scrollArea;
	}

	public JSplitPane getSplit()
	{
		return split;
	}

	public void setSplit(JSplitPane split)
	{
		this.split = split;
	}

	public FixButtonEx getBtUpsMes()
	{
		return btUpsMes;
	}

	public void setBtUpsMes(FixButtonEx btUpsMes)
	{
		this.btUpsMes = btUpsMes;
	}

	public FixButtonEx getBtUpgrade()
	{
		return btUpgrade;
	}

	public void setBtUpgrade(FixButtonEx btUpgrade)
	{
		this.btUpgrade = btUpgrade;
	}

	public FixButtonEx getBtClear()
	{
		return btClear;
	}

	public void setBtClear(FixButtonEx btClear)
	{
		this.btClear = btClear;
	}

	public FixButtonEx getBtClose()
	{
		return btClose;
	}

	public void setBtClose(FixButtonEx btClose)
	{
		this.btClose = btClose;
	}

	public FixButtonEx getBtTest()
	{
		return btTest;
	}

	public void setBtTest(FixButtonEx btTest)
	{
		this.btTest = btTest;
	}

	public JComboBox getLangCombo()
	{
		return langCombo;
	}

	public void setLangCombo(JComboBox langCombo)
	{
		this.langCombo = langCombo;
	}
}
