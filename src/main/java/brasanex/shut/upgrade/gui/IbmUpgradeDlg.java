/*
 * Builds a modal upgrade dialog with a black and white style, whose layout widths depend on the
 * configured language. Each constructor calls showSubPanel, which adds a SubPanel whose
 * construction does all setup. That setup picks a Size for the language, creates and styles the
 * components, and collects them in a GuiObjects. It then creates the DialogBusiness that owns the
 * listeners and wires it to the buttons, chooser, radio panel, language combo and detail button.
 * Afterwards showIt sets the modal, fixed-size bounds, and setBoundsDynamic later resizes the
 * height depending on whether the NMC detail area is shown.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import brasanex.cap.LangItem;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.ibm.DrawLine;
import brasanex.shut.upgrade.gui.ibm.HorizontalGapPanel;
import brasanex.shut.upgrade.gui.ibm.VerticalGapPanel;
import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.gui.size.ibm.EnglishSize;
import brasanex.shut.upgrade.gui.size.ibm.EspanaSize;
import brasanex.shut.upgrade.gui.size.ibm.FranceSize;
import brasanex.shut.upgrade.gui.size.ibm.GermanSize;
import brasanex.shut.upgrade.gui.size.ibm.JapaneseSize;
import brasanex.shut.upgrade.gui.size.ibm.KoreaSize;
import brasanex.shut.upgrade.gui.size.ibm.RussianSize;
import brasanex.shut.upgrade.version.Version;
import brasanex.snmpm.gui.GuiTool;

/**
 * GUI Dialog for IBM devices.
 * 
 */
public class IbmUpgradeDlg extends BaseUpgradeDlg {
	private static final long serialVersionUID = 1L;
	
	public final static int DIVIDER_LOCATION = 110;
	
	/**
	 * Pixel height of the detail area; the dialog is 591 - 170 = 421 pixels high while the detail
	 * is hidden.
	 */
	private final int DETAIL_HIGH = 170;	
	
	private final int BASE_HIGH = 591;
	
	private final int DIALOG_WIDTH = 610;
	
	private SpecialBar progressBar = new SpecialBar();
	
	private JLabel timerLabel = new JLabel("00:00");
	
	private JPanel progressBarPanel = new JPanel();

	private FileChooser fileChooser;

	private PanelRadio panelRadio;

	private PanelNMC panelNMC;

	private MesCompareTable table;

	private FixButtonEx btUpsMes;

	private FixButtonEx btUpgrade;

	private FixButtonEx btClose;
	
	private FixButtonEx btTest;

	private JPanel northPanel = new JPanel();	
	
	private JPanel northOuterPanel = new JPanel();

	private JPanel southPanel = new JPanel(); 

	private JScrollPane scrollPanelDetail = 
		new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, 
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	/**
	 * Single 480-pixel column used by the north panel's grid layout.
	 */
	private SColItem[] colWidth = { new SColItem(480) };

	/**
	 * Grid layout for northPanel, built from the one-column width array; jbInit adds four stacked
	 * children to northPanel.
	 */
	private SGridLayoutEx layout4rows = new SGridLayoutEx(5, colWidth, 2);	

	private DialogBusiness upgradeBusiness = null;
	
	/**
	 * The literal 01 is octal for 1, so this is RGB (1, 1, 1), a near-black used as the background
	 * of every styled panel.
	 */
	public static Color IbmBlack = new Color(01, 01, 01);
	
	private JComboBox langCombo;

	private LanguageAdapter languageAdapter;
	
	/**
	 * the previous gui objects.
	 */
	private GuiObjects guiObjectsOld = new GuiObjects();
	
	private GuiObjects guiObjects = new GuiObjects();
	
	/**
	 * Placeholder until setComponentSize replaces it; every width read in jbInit and the
	 * FileChooser constructor comes from the replacement.
	 */
	private Size pointedSize = new DefaultSize(null);

	/**
	 * construct method with dialogue parameter
	 * 
	 * @param parent
	 * @param title
	 */
	public IbmUpgradeDlg(Dialog parent, String title) {
		super(parent, title);

		showSubPanel();
	}

	/**
	 * construct method with frame parameter
	 * 
	 * @param parent
	 * @param title
	 */
	public IbmUpgradeDlg(Frame parent, String title) {
		super(parent, title);

		showSubPanel();
	}

	/**
	 * construct method with window parameter
	 * 
	 * @param parent
	 * @param title
	 */
	public IbmUpgradeDlg(Window parent, String title) {
		super(parent, title);

		LogFile.getInstance().debug("IbmUpgradeDlg : Constructor : begin");

		showSubPanel();
	}

	/**
	 * showIt must run after the SubPanel is built, because it calls upgradeBusiness, which stays
	 * null until SubPanel's construction creates it.
	 */
	private void showSubPanel() {
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());

		JPanel firstPanel = new JPanel();
		firstPanel.setLayout(new BorderLayout());
		firstPanel.setName("firstPanel");

		JPanel subPanel = new SubPanel();
		subPanel.setName("subPanel");

		firstPanel.add(subPanel, BorderLayout.CENTER);
		
		content.add(firstPanel, BorderLayout.CENTER);

		showIt();
	}

	/**
	 * Non-static inner class, so its setup writes directly into the dialog's fields.
	 */
	class SubPanel extends JPanel {

		public SubPanel() {
			initFirst();
		}

		// Initial method
		private void initFirst() {
			//set the pointed size because the component's size will be influenced by the language.
			String lanKey = ConfigFile.instance().get("default.language"); 
			// Must run before any component is created, since FileChooser and jbInit read their
			// widths from pointedSize.
			setComponentSize(lanKey);
			
			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() : begin");

			// create and config components
			fileChooser = new FileChooser(pointedSize);

			btUpsMes = new FixButtonEx("bt.ups.info", 'C', "get.ups.info");

			btUpgrade = new FixButtonEx("bt.upgrade", 'U', "upgrade.firmware");

			btClose = new FixButtonEx("bt.close", 'L', "close.dlg");
			
			btTest = new FixButtonEx("Test", 'T', "Test");

			table = new MesCompareTable(Version.IBM);

			table.getTableHeader().setReorderingAllowed(false);

			panelRadio = new PanelRadio();

			panelNMC = new PanelNMC(IbmUpgradeDlg.this);

			// These replace the instances made by the field initializers; they must exist before
			// setIbmStyle colors them and jbInit lays them out.
			northPanel = new JPanel();
			
			northOuterPanel = new JPanel();

			southPanel = new JPanel();

			scrollPanelDetail = 
				new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, 
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			progressBarPanel = new JPanel();

			setIbmStyle();

			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() : 11");

			// language selector
			ToolCaption.getResource().setCurLanguage(lanKey);
			
			initLanguage();

			// add components to guiObjects for easy management
			guiObjects = new GuiObjects();
			guiObjects.setTable(table);
			guiObjects.setProgressBar(progressBar);
			guiObjects.setChooser(fileChooser);
			guiObjects.setPanelRadio(panelRadio);
			guiObjects.setPanelNMC(panelNMC);
			guiObjects.setBarPanel(progressBarPanel);
			guiObjects.setTimerLabel(timerLabel);
			guiObjects.setArea(null);
			guiObjects.setScrollArea(null);
			guiObjects.setSplit(null);
			guiObjects.setBtUpsMes(btUpsMes);
			guiObjects.setBtUpgrade(btUpgrade);
			guiObjects.setBtClose(btClose);
			guiObjects.setBtTest(btTest);

			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() : 22");

			guiObjects.setLangCombo(langCombo);

			// construct business object
			upgradeBusiness = new DialogBusiness(Constants.COMPANY_IBM_UPS,
					IbmUpgradeDlg.this, guiObjectsOld, guiObjects, true);
			
			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() :33");

			// init components action listener
			init();
			
			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() :44");

			upgradeBusiness.stopBilServer();

			LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() :end");
		}

		/**
		 * Case-insensitive key match, for example "DE" gives GermanSize; zh_CN, zh_TW, a null key
		 * and any unlisted key all fall through to DefaultSize.
		 */
		private void setComponentSize(String lanKey) {
			if ("en".equalsIgnoreCase(lanKey)) {
				pointedSize = new EnglishSize(ToolCaption.getVersion());
			} else if ("zh_CN".equalsIgnoreCase(lanKey)) {
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			} else if ("zh_TW".equalsIgnoreCase(lanKey)) {
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			} else if ("fr".equalsIgnoreCase(lanKey)) {
				pointedSize = new FranceSize(ToolCaption.getVersion());
			} else if ("de".equalsIgnoreCase(lanKey)) {
				pointedSize = new GermanSize(ToolCaption.getVersion());
			} else if ("ja".equalsIgnoreCase(lanKey)) {
				pointedSize = new JapaneseSize(ToolCaption.getVersion());
			} else if ("ko".equalsIgnoreCase(lanKey)) {
				pointedSize = new KoreaSize(ToolCaption.getVersion());
			} else if ("ru".equalsIgnoreCase(lanKey)) {
				pointedSize = new RussianSize(ToolCaption.getVersion());
			} else if ("es".equalsIgnoreCase(lanKey)) {
				pointedSize = new EspanaSize(ToolCaption.getVersion());
			} else {
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			}
		}

		/**
		 * language selector
		 */
		private void initLanguage() {
			// The selection is set before the action listener is added, so preselecting the
			// current language does not fire the adapter; the adapter's own listener is attached
			// later in init().
			langCombo = new JComboBox(ToolCaption.getResource()
					.getLanguages());

			LangItem def = ToolCaption.getResource().getCurLangItem();

			if (def != null) {
				langCombo.setSelectedItem(def);
			}

			languageAdapter = new LanguageAdapter(langCombo);

			langCombo.addActionListener(languageAdapter);
		}

		/**
		 * IBM Style
		 */
		private void setIbmStyle() {
			// Needs fileChooser, panelNMC and panelRadio already constructed; the components' own
			// setIbmStyle calls run before the backgrounds are set here.
			northPanel.setBackground(IbmBlack);
			northOuterPanel.setBackground(IbmBlack);
			southPanel.setBackground(IbmBlack);
			fileChooser.setBorder(
				BorderFactory.createLineBorder(Color.WHITE, 2));
			fileChooser.setBackground(IbmBlack);
			timerLabel.setBackground(IbmBlack);
			timerLabel.setForeground(Color.WHITE);
			timerLabel.setOpaque(true);
			fileChooser.setIbmStyle();
			panelNMC.setIbmStyle();
			panelRadio.setIbmStyle();

			panelRadio.setBackground(IbmBlack);
			panelNMC.setBackground(IbmBlack);
			scrollPanelDetail.setBackground(IbmBlack);
		}

		// Init method
		private void init() {
			LogFile.getInstance().debug("IbmUpgradeDlg : init() :begin");

			// Disposal on close happens only when processWindowEvent passes the closing event to
			// the superclass.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// Builds the layout before the listeners are attached, so every wired component is
			// already placed.
			jbInit();
			// Each listener is an inner-class instance bound to upgradeBusiness, so all actions
			// route to that one business object.
			addWindowListener(upgradeBusiness.new DialogWindowAdapter());
			btUpsMes.addActionListener(upgradeBusiness.new DeviceMesListener());
			btUpgrade.addActionListener(upgradeBusiness.new UpgradeListener());
			btClose.addActionListener(upgradeBusiness.new DialogListener());
			btTest.addActionListener(upgradeBusiness.new TestListener());
			fileChooser.addActionListener(upgradeBusiness.new PathFileListener());
			panelRadio.addActionListener(upgradeBusiness.new RadioListener());
			// The adapter forwards combo selections to this listener, so language changes are
			// handled only after this call.
			languageAdapter.setListener(upgradeBusiness.new LanguageChangedListener());
			panelNMC.getBtDetail().addActionListener(upgradeBusiness.new DetailListener());
			LogFile.getInstance().debug("IbmUpgradeDlg : init() :11");
		}

		// Component Initialization
		private void jbInit() {
			//Content Pane
			JPanel content = this;
			content.setLayout(new BorderLayout());

			//North
			northPanel.setLayout(layout4rows);

			//new logo panel north
			JPanel ibmLogoPanel = new JPanel();
			
			// Three columns for the three children added below: logo image (280), blank gap from
			// the Size, and a 5-pixel column holding the help icon panel.
			SColItem[] logoColWidth = {
					new SColItem(280), 
					new SColItem(pointedSize.getLogoLineBlankWidth()), 
					new SColItem(5)};
			
			ibmLogoPanel.setLayout(new SGridLayoutEx(1, logoColWidth, 0));

			ImageIcon ibmLogo = new ImageIcon(IbmUpgradeDlg.class
					.getResource("IBMLogo.gif"));

			JLabel labelLogo = new JLabel();
			labelLogo.setIcon(ibmLogo);
			ibmLogoPanel.add(labelLogo);
			JPanel hgapPanel = new HorizontalGapPanel(
				pointedSize.getLogoLineBlankWidth(), IbmBlack);
			ibmLogoPanel.add(hgapPanel);

			JPanel rightLogoPanel = new JPanel();
			rightLogoPanel.setLayout(new BorderLayout());
			JLabel labelBlank = new JLabel(" ");
			rightLogoPanel.add(labelBlank, BorderLayout.NORTH);

			ImageIcon ibmHelpIcon = new ImageIcon(IbmUpgradeDlg.class
					.getResource("helpicon.gif"));

			JLabel labelHelp = new JLabel();
			labelHelp.setHorizontalAlignment(JLabel.RIGHT);
			labelHelp.setIcon(ibmHelpIcon);
			labelHelp.setCursor(new Cursor(Cursor.HAND_CURSOR));
			
			labelHelp.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					// Runs openhelp.bat resolved against the process's working directory; an
					// IOException is only printed, and the dialog continues.
					Runtime run = Runtime.getRuntime();
					try {
						run.exec("openhelp.bat");
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			});
			
			rightLogoPanel.add(labelHelp, BorderLayout.SOUTH);
			rightLogoPanel.setBackground(IbmBlack); 
			ibmLogoPanel.add(rightLogoPanel);
			ibmLogoPanel.setBackground(IbmBlack);
			
			JPanel twoRowsPanel = new JPanel();
			twoRowsPanel.setBackground(IbmBlack);
			twoRowsPanel.setLayout(new BorderLayout());
			twoRowsPanel.add(ibmLogoPanel, BorderLayout.NORTH);
			// Grey rule under the logo row, with its width taken from the language Size.
			twoRowsPanel.add(new DrawLine(pointedSize.getLogoUnderLineWidth(), 
					new Color(177, 178, 170)), BorderLayout.SOUTH);
			northPanel.add(twoRowsPanel);
			
			northPanel.add(fileChooser);

			JPanel radioNMCPanel = new JPanel();
			
			JPanel radioNMCPanelInner = new JPanel();
			radioNMCPanelInner.setBackground(IbmBlack);
			SColItem[] radioInnerColWidth = {
					new SColItem(pointedSize.getRadioPanelWidth())};
			
			radioNMCPanelInner.setLayout(new SGridLayoutEx(2, 
					radioInnerColWidth, 0));
			
			radioNMCPanelInner.add(panelRadio);
			
			JPanel np = new JPanel();
			np.add(panelNMC, BorderLayout.CENTER);
			np.setBackground(IbmBlack);
			radioNMCPanelInner.add(np);
			
			SColItem[] radioNMCColWidth = {
					new SColItem(pointedSize.getRadioPanelWidth()), 
					new SColItem(pointedSize.getRadioNmcGapWidth())};
			
			radioNMCPanel.setLayout(new SGridLayoutEx(1, 
					radioNMCColWidth, 0));
			
			radioNMCPanel.add(radioNMCPanelInner);
			
			// A 5-pixel black strip inside a white panel with a 4-pixel empty bottom border,
			// filling the second column after the radio/NMC column.
			JPanel gapPanel = new VerticalGapPanel(5);
			gapPanel.setBackground(Color.BLACK);
			
			JPanel p = new JPanel(); 
			p.setBackground(Color.WHITE);
			p.setLayout(new BorderLayout());
			p.add(gapPanel, BorderLayout.CENTER);
			p.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
			radioNMCPanel.add(p);
			radioNMCPanel.setBackground(IbmBlack);
			radioNMCPanel.setBorder(BorderFactory.createLineBorder(
				Color.WHITE, 2));
			
			// Width is radio width + NMC width + 20 and height 80, both taken from the language
			// Size apart from the fixed constants.
			radioNMCPanel.setSize(pointedSize.getRadioPanelWidth()
					+ pointedSize.getNmcPanelWidth() + 20, 80);
			
			northPanel.add(radioNMCPanel);
			
			// Columns for the bar, the timer (flagged true), and a 1-pixel column for the black
			// gap image, matching the three children added below.
			SColItem[] progressColWidth = {
					new SColItem(pointedSize.getProgressBarWidth()), 
					new SColItem(pointedSize.getProgressBarTimerWidth(), true), 
					new SColItem(1)};
			
			progressBarPanel.setLayout(new SGridLayoutEx(1, progressColWidth, 0));
			// Only the width is replaced, so the bar keeps its default preferred height.
			Dimension dim = progressBar.getPreferredSize();
			dim.width = pointedSize.getProgressBarWidth();
			progressBar.setPreferredSize(dim);
			progressBarPanel.add(progressBar);
			progressBarPanel.add(timerLabel);
			
			ImageIcon blackGap = new ImageIcon(
					IbmUpgradeDlg.class.getResource("blackGap.gif"));
			JLabel labelBlackGap = new JLabel();
			labelBlackGap.setIcon(blackGap);
			progressBarPanel.add(labelBlackGap);
			progressBarPanel.setBackground(IbmBlack); 

			JPanel pp = new JPanel();
			// One column as wide as bar plus timer, for example 400 + 60 = 460 if the Size
			// returned those values.
			SColItem[] progressWrapColWidth = { 
					new SColItem(pointedSize.getProgressBarWidth() 
							+ pointedSize.getProgressBarTimerWidth()) };
			
			pp.setLayout(new SGridLayoutEx(1, progressWrapColWidth, 0));
			pp.setBackground(IbmBlack);
			pp.setBorder(BorderFactory.createLineBorder(
				Color.WHITE, 2));
			pp.add(progressBarPanel);
			
			northPanel.add(pp);
			northOuterPanel.add(northPanel);

			content.add(northOuterPanel, BorderLayout.NORTH);

			//<<CENTER 

			//scroll detail panel
			table.setBorder(BorderFactory.createLineBorder(Color.WHITE, 1));
			scrollPanelDetail.setViewportView(table);
			scrollPanelDetail.setBorder(BorderFactory.createLineBorder(Color.WHITE, 1));
			
			JPanel tablePanel = new JPanel() {
				// Evaluated on every layout pass: no insets, or 4 pixels left and 2 right when the
				// Size asks for table insets.
				public Insets getInsets() {
					Insets result = new Insets(0, 0, 0, 0);
					if (pointedSize.isTableInsetsNeeded()) {
						result = new Insets(0, 4, 0, 2);
					}
					
					return result;
				}};
			
			tablePanel.setBackground(IbmBlack);
			
			tablePanel.setLayout(new BorderLayout());
			tablePanel.add(scrollPanelDetail, BorderLayout.CENTER);
			content.add(tablePanel, BorderLayout.CENTER);
			//>>CENTER

			//<<SOUTH
			southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			southPanel.add(btUpsMes);
			southPanel.add(btUpgrade);
			southPanel.add(btClose);

			content.add(southPanel, BorderLayout.SOUTH);
			//>>SOUTH

			Image applicationIcon = Toolkit.getDefaultToolkit().createImage(
				IbmUpgradeDlg.class.getResource("IBM.gif"));
			setIconImage(applicationIcon);
		}

	}

	/**
	 * Sets modality and bounds but does not make the dialog visible.
	 */
	public void showIt() {
		
		setModal(true);
		
		// Starts collapsed: 610 wide and 591 - 170 = 421 high.
		setBoundsInit(DIALOG_WIDTH, BASE_HIGH);
	
		LogFile.getInstance().debug("IbmUpgradeDlg : init() :22");
		
		//repaint the dialog
		upgradeBusiness.repaintDlg();
		
		// Fixed size for the user; only setBoundsDynamic changes it afterwards.
		setResizable(false);

		// Minimum matches the collapsed size, 610 x 421.
		setMinimumSize(new Dimension(DIALOG_WIDTH, BASE_HIGH - DETAIL_HIGH));

		LogFile.getInstance().debug("IbmUpgradeDlg : init() :end");
	}

	/**
	 * The screen location is computed for the full height, then the window is given the height
	 * minus the detail area, keeping the top-left corner of the full-size placement.
	 */
	private void setBoundsInit(int width, int height) {
		Point p = GuiTool.getScreenLocation(width, height);		

		setBounds(p.x, p.y, width, height - DETAIL_HIGH);
	}

	/**
	 * Keeps the current x and y and recomputes the size: 591 high if the NMC detail is shown,
	 * otherwise 421. Width is the larger of 610 and the north panel's preferred width, for example
	 * 640 if that panel prefers 640. The minimum size is raised to the same values.
	 */
	public void setBoundsDynamic() {
		int height = BASE_HIGH;

		if (!panelNMC.getDetailShowed()) {
			height -= DETAIL_HIGH;
		}

		Dimension dim = northPanel.getPreferredSize();
		
		int width = Math.max(DIALOG_WIDTH, dim.width);

		setMinimumSize(new Dimension(width, height));

		Rectangle rect = this.getBounds();
		rect.height = height;
		rect.width = width;
		setBounds(rect);
	}

	/**
	 * Window closing events are dropped while the business object reports a running operation, so
	 * the dialog cannot be closed mid-operation; all other events, and closing when idle, go to
	 * the superclass.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if ((e.getID() != WindowEvent.WINDOW_CLOSING)
				|| (!upgradeBusiness.getRunning())) {
			super.processWindowEvent(e);
		}
	}

	public GuiObjects getGuiObjectsOld() {
		return guiObjectsOld;
	}

	public void setGuiObjectsOld(GuiObjects guiObjectsOld) {
		this.guiObjectsOld = guiObjectsOld;
	}

	public GuiObjects getGuiObjects() {
		return guiObjects;
	}

	public void setGuiObjects(GuiObjects guiObjects) {
		this.guiObjects = guiObjects;
	}
}
