/*
 * Builds a modal upgrade dialog and hands all of its behaviour to a DialogBusiness. Every
 * constructor calls initFirst, which creates the chooser, radio panel, NMC panel, comparison table
 * and progress widgets, packs them into a GuiObjects and builds the DialogBusiness from them. Only
 * after that does it run init, because the listeners init attaches are inner-class instances of
 * that DialogBusiness. jbInit places the chooser, options and progress row on top, the table in
 * the centre and the buttons below. The height switches between 500 and 330 depending on whether
 * the NMC detail is shown, and close requests are ignored while the business object reports a
 * running upgrade.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;
import brasanex.snmpm.gui.GuiTool;

public class DellUpgradeDlg extends BaseUpgradeDlg {

	private static final long serialVersionUID = 1L;

	public static final int INFO_HIGH = 110;

	/**
	 * Height added when the NMC panel reports its detail as shown: the dialog is BASE_HIGH, 500,
	 * with the detail and 500 - 170 = 330 without it.
	 */
	private final int DETAIL_HIGH = 170;

	private final int BASE_HIGH = 500;

	private final int DIALOG_WIDTH = 610;

	private SpecialBar progressBar = new SpecialBar();

	private JLabel timerLabel = new JLabel("00:00");

	private JPanel barPanel = new JPanel();

	private FileChooser chooser;

	private PanelRadio panelRadio;

	private PanelNMC panelNMC;

	private MesCompareTable table;

	private FixButtonEx btUpsMes = new FixButtonEx("bt.ups.info", 'C',
			"get.ups.info");

	private FixButtonEx btUpgrade = new FixButtonEx("bt.upgrade", 'U',
			"upgrade.firmware");

	private FixButtonEx btClose = new FixButtonEx("bt.close", 'L', "close.dlg");

	private FixButtonEx btTest = new FixButtonEx("Test", 'T', "Test");

	private JPanel north = new JPanel();

	private SColItem colWidth[] = { new SColItem(480) };

	private SGridLayoutEx layout4 = new SGridLayoutEx(4, colWidth, 2);

	private DialogBusiness upgradeBusiness = null;

	private Size pointedSize = new DefaultSize(null);

	public DellUpgradeDlg(Dialog owner, String title) {
		super(owner, title);

		this.initFirst();
	}

	public DellUpgradeDlg(Frame owner, String title) {
		super(owner, title);

		this.initFirst();
	}

	public DellUpgradeDlg(Window owner, String title) {
		super(owner, title);

		LogFile.getInstance().debug("DellUpgradeDlg : Constructor : begin");

		this.initFirst();
	}

	private void initFirst() {

		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : begin");

		this.chooser = new FileChooser(this.pointedSize);

		this.table = new MesCompareTable(Version.DELL);

		this.panelRadio =new PanelRadio();

		this.panelNMC =new PanelNMC(this);
		
		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : 11");

		GuiObjects guiObjects = new GuiObjects();

		guiObjects.setTable(this.table);

		guiObjects.setProgressBar(this.progressBar);

		guiObjects.setChooser(this.chooser);

		guiObjects.setPanelRadio(this.panelRadio);

		guiObjects.setPanelNMC(this.panelNMC);

		guiObjects.setBarPanel(this.barPanel);

		guiObjects.setTimerLabel(this.timerLabel);

		guiObjects.setBtUpsMes(this.btUpsMes);

		guiObjects.setBtUpgrade(this.btUpgrade);

		guiObjects.setBtClose(this.btClose);

		guiObjects.setBtTest(this.btTest);
		
		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : 22");

		// Receives every widget through guiObjects, so they must exist first; init() below needs
		// this object, since each listener it attaches is created with upgradeBusiness.new.
		this.upgradeBusiness = new DialogBusiness(Constants.COMPANY_DELL_UPS, this, null, guiObjects,
				false);

		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :33");
		
		this.init();
		
		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :44");
		
		this.upgradeBusiness.stopBilServer();
		
		LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :end");

	}

	private void init() {
		LogFile.getInstance().debug("DellUpgradeDlg : init() :begin");

		// Together with processWindowEvent below, a close disposes the dialog only when no upgrade
		// is running.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				
		this.jbInit();

		this.addWindowListener(this.upgradeBusiness.new DialogWindowAdapter());

		this.btUpsMes.addActionListener(this.upgradeBusiness.new DeviceMesListener());

		this.btUpgrade.addActionListener(this.upgradeBusiness.new UpgradeListener());

		this.btClose.addActionListener(this.upgradeBusiness.new DialogListener());

		this.btTest.addActionListener(this.upgradeBusiness.new TestListener());

		this.chooser.addActionListener(this.upgradeBusiness.new PathFileListener());

		this.panelRadio.addActionListener(this.upgradeBusiness.new RadioListener());

		this.panelNMC.getBtDetail().addActionListener(this.upgradeBusiness.new DetailListener());

		LogFile.getInstance().debug("DellUpgradeDlg : init() :11");

		// Modal: once made visible, setVisible(true) blocks its caller until the dialog is hidden
		// or disposed.
		this.setModal(true);

		// Starts collapsed at 610 by 330; see setBoundsInit.
		this.setBoundsInit(DIALOG_WIDTH, BASE_HIGH);

		LogFile.getInstance().debug("DellUpgradeDlg : init() :22");

		this.upgradeBusiness.repaintDlg();

		this.setResizable(false);

		// The minimum is the collapsed size, 610 by 330; setBoundsDynamic raises it to 500 high
		// when the detail is shown.
		this.setMinimumSize(new Dimension(DIALOG_WIDTH, BASE_HIGH - DETAIL_HIGH));
		
		LogFile.getInstance().debug("DellUpgradeDlg : init() :end");
	}

	private void jbInit() {// jbInit

		Container content = this.getContentPane();

		content.setLayout(new BorderLayout());

		this.north.setLayout(this.layout4);

		this.north.add(this.chooser);

		this.north.add(this.panelRadio);

		JPanel p= new JPanel();
		
		p.add(this.panelNMC);
		
		this.north.add(this.panelNMC);

		// Two columns, 525 for the progress bar and 54 for the timer label; the bar's preferred
		// width is forced to 525 below to match the first column.
		SColItem[] width = { new SColItem(525), new SColItem(54, true) };

		this.barPanel.setLayout(new SGridLayoutEx(1, width, 0));

		Dimension dim = this.progressBar.getPreferredSize();
		
		dim.width = 525;
		
		this.progressBar.setPreferredSize(dim);

		this.barPanel.add(this.progressBar);

		this.barPanel.add(this.timerLabel);

		this.north.add(this.barPanel);
		
		p =new JPanel();
		
		p.add(this.north);
		
		content.add(p,BorderLayout.NORTH);

		content.add(new JScrollPane(this.table), BorderLayout.CENTER);

		JPanel south = new JPanel();

		south.setLayout(new FlowLayout());

		// The south row shows only these three buttons in flow order.
		south.add(this.btUpsMes);

		south.add(this.btUpgrade);

		south.add(this.btClose);

		content.add(south, BorderLayout.SOUTH);

		// The window icon is loaded from a gif stored beside this class only when the
		// configuration is not the public version; otherwise the default icon stays.
		if (!ConfigFile.instance().isPublicVersion()) {
			Image dellIcon = Toolkit.getDefaultToolkit().createImage(
					DellUpgradeDlg.class.getResource("Dell.gif"));
			this.setIconImage(dellIcon);
		}
	}// jbInit

	private void setBoundsInit(int width, int height) {

		// The screen location is computed for the full 610 by 500 size, while the dialog itself is
		// set 170 shorter, at 330 high.
		Point p = GuiTool.getScreenLocation(width, height);

		this.setBounds(p.x, p.y, width, height - this.DETAIL_HIGH);

	}

	@Override
	public void setBoundsDynamic() {

		// Example: with the detail hidden, the height becomes 500 - 170 = 330; with it shown, it
		// stays 500.
		int height = this.BASE_HIGH;

		if (!this.panelNMC.getDetailShowed()) {
			height = height - this.DETAIL_HIGH;
		}

		Dimension dim = this.north.getPreferredSize();

		// The width grows past 610 only if the north block prefers more; for example, a preferred
		// width of 640 gives 640.
		int width = Math.max(this.DIALOG_WIDTH, dim.width);

		// The minimum is updated before the bounds, so the new size is never below it.
		this.setMinimumSize(new Dimension(width, height));

		Rectangle rect = this.getBounds();

		rect.height = height;

		rect.width = width;

		// Keeps the current x and y, so the dialog grows or shrinks from its top-left corner.
		this.setBounds(rect);
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {

		// Ignore close requests while an upgrade is running
		if (e.getID() == WindowEvent.WINDOW_CLOSING
				&& this.upgradeBusiness.getRunning()) {

			// Returning before super also skips the registered window listeners, including the
			// DialogWindowAdapter, and the DISPOSE_ON_CLOSE handling, so nothing reacts to the
			// request.
			return;
		}

		// Every other event, and a close request when nothing is running, gets the normal
		// handling, which includes disposal on close.
		super.processWindowEvent(e);
	}

}
