/*
 * Builds a modal firmware-upgrade dialog in Eaton blue-and-white styling. Each constructor calls
 * showSubPanel, which creates a SubPanel. That panel reads the configured default language, picks
 * a Size object that supplies the locale-dependent widths, and creates the widgets. It then
 * registers them in a GuiObjects holder and passes that, together with guiObjectsOld, to a
 * DialogBusiness, which supplies the window, button, chooser, radio, language and detail
 * listeners. showIt then sizes the dialog without its detail area, and setBoundsDynamic later adds
 * or removes DETAIL_HIGH as the NMC detail is shown or hidden. Close requests are ignored while an
 * upgrade is running.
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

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
import brasanex.shut.upgrade.gui.size.eaton.EnglishSize;
import brasanex.shut.upgrade.gui.size.eaton.EspanaSize;
import brasanex.shut.upgrade.gui.size.eaton.FranceSize;
import brasanex.shut.upgrade.gui.size.eaton.GermanSize;
import brasanex.shut.upgrade.gui.size.eaton.JapaneseSize;
import brasanex.shut.upgrade.gui.size.eaton.KoreaSize;
import brasanex.shut.upgrade.gui.size.eaton.RussianSize;
import brasanex.shut.upgrade.version.Version;
import brasanex.snmpm.gui.GuiTool;

public class EatonUpgradeDlg extends BaseUpgradeDlg
{
	private static final long serialVersionUID = 1L;

	public final static int DIVIDER_LOCATION=110;
	/**
	 * Height that setBoundsDynamic adds or removes when the NMC detail is toggled; BASE_HIGH is
	 * the full height with the detail shown, so the collapsed height is 620 - 170 = 450.
	 */
	private final int DETAIL_HIGH = 170;
	private final int BASE_HIGH = 620;
	private final int DIALOG_WIDTH = 610;

	/**
	 * These widgets and the panels below are created again in initFirst, so the instances from
	 * these initializers are replaced before any layout uses them.
	 */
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
	private JScrollPane scrollPanelDetail = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	private SColItem colWidth[] = { new SColItem(480), };
	/**
	 * Grid for northPanel, which jbInit fills with four rows: the logo, the file chooser, the
	 * radio/NMC block and the progress bar block.
	 */
	private SGridLayoutEx layout4rows = new SGridLayoutEx(5, colWidth, 2);	

	/**
	 * Stays null until SubPanel's initFirst runs; showIt dereferences it, so a SubPanel must be
	 * built before showIt is called.
	 */
	private DialogBusiness upgradeBusiness = null;

	public static Color EatonBlue = new Color(0,103,205);

	private JComboBox langCombo;
	private LanguageAdapter languageAdapter;

	/**
	 * Passed unchanged to DialogBusiness; guiObjects, by contrast, is replaced by a freshly filled
	 * holder in initFirst.
	 */
	private GuiObjects guiObjectsOld = new GuiObjects();
	private GuiObjects guiObjects = new GuiObjects();

	/**
	 * Placeholder until setComponentSize replaces it; FileChooser and every width in jbInit read
	 * it, so the replacement must happen first.
	 */
	private Size pointedSize = new DefaultSize(null); 
	
	/**
	 * All three constructors differ only in owner type; field initializers run after super returns
	 * and before showSubPanel, so the fields are ready when the panel is built.
	 */
	public EatonUpgradeDlg(Dialog owner, String title)
	{
		super(owner, title);
		showSubPanel();
	}

	public EatonUpgradeDlg(Frame owner, String title)
	{
		super(owner, title);
		showSubPanel();
	}

	public EatonUpgradeDlg(Window owner, String title)
	{
		super(owner, title);
		LogFile.getInstance().debug("EatonUpgradeDlg : Constructor : begin");		
		showSubPanel();
	}
	
	/**
	 * SubPanel must be created before showIt because its constructor is what creates
	 * upgradeBusiness, which showIt uses.
	 */
	private void showSubPanel() {		
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		JPanel firstPanel= new JPanel();
		firstPanel.setLayout(new BorderLayout());
		firstPanel.setName("firstPanel");
		JPanel subPanel = new SubPanel();
		subPanel.setName("subPanel");
		firstPanel.add(subPanel, BorderLayout.CENTER);
		content.add(firstPanel, BorderLayout.CENTER);
		showIt();
	}

	/*********************************************************************************
	 * 
	 * 把dialog里的第一个Panel拿出来，弄到subPanel里去
	 * 
	 *********************************************************************************/
	class SubPanel extends JPanel
	{
		public SubPanel(){
			initFirst();			
		}
		
		/**
		 * The order here matters: sizes are picked before any widget exists, the current language
		 * is set before the combo reads it, langCombo is stored before DialogBusiness is created,
		 * and listeners are attached only after the business object exists.
		 */
		private void initFirst()
		{
			String lanKey = ConfigFile.instance().get("default.language");
			setComponentSize(lanKey);
			
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() : begin");
			
			fileChooser = new FileChooser(pointedSize);
			btUpsMes = new FixButtonEx("bt.ups.info", 'C', "get.ups.info");
			btUpgrade = new FixButtonEx("bt.upgrade", 'U', "upgrade.firmware");
			btClose = new FixButtonEx("bt.close", 'L', "close.dlg");
			btTest = new FixButtonEx("Test", 'T', "Test");
			table = new MesCompareTable(Version.EATON);
			table.getTableHeader().setReorderingAllowed(false);
			panelRadio = new PanelRadio();
			panelNMC = new PanelNMC(EatonUpgradeDlg.this);
			northPanel = new JPanel();
			northOuterPanel = new JPanel();
			southPanel = new JPanel();
			scrollPanelDetail = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			progressBarPanel = new JPanel();
			setEatonStyle();
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() : 11");
			ToolCaption.getResource().setCurLanguage(lanKey);
			initLanguage();
			// A new holder is filled, and the text area, its scroll pane and the split pane are
			// set to null because this layout builds none of them.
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
			
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() : 22");
			
			guiObjects.setLangCombo(langCombo);						
			upgradeBusiness = new DialogBusiness(Constants.COMPANY_EATON_UPS, EatonUpgradeDlg.this, guiObjectsOld, guiObjects,
					true);
			
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() :33");
			
			// set component actions
			init();
			
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() :44");
			
			upgradeBusiness.stopBilServer();
			LogFile.getInstance().debug("EatonUpgradeDlg : initFirst() :end");
			
			
		}
		
		/**
		 * Matching ignores case and works on a null key, since equalsIgnoreCase(null) is false;
		 * for example "FR" selects FranceSize, while zh_CN, zh_TW, null and any unknown key all
		 * give DefaultSize.
		 */
		private void setComponentSize(String key){
			if("en".equalsIgnoreCase(key)){
				pointedSize = new EnglishSize(ToolCaption.getVersion());
			}else if("zh_CN".equalsIgnoreCase(key)){
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			}else if("zh_TW".equalsIgnoreCase(key)){
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			}else if("fr".equalsIgnoreCase(key)){
				pointedSize = new FranceSize(ToolCaption.getVersion());
			}else if("de".equalsIgnoreCase(key)){
				pointedSize = new GermanSize(ToolCaption.getVersion());
			}else if("ja".equalsIgnoreCase(key)){
				pointedSize = new JapaneseSize(ToolCaption.getVersion());
			}else if("ko".equalsIgnoreCase(key)){
				pointedSize = new KoreaSize(ToolCaption.getVersion());
			}else if("ru".equalsIgnoreCase(key)){
				pointedSize = new RussianSize(ToolCaption.getVersion());
			}else if("es".equalsIgnoreCase(key)){
				pointedSize = new EspanaSize(ToolCaption.getVersion());
			}else{
				pointedSize = new DefaultSize(ToolCaption.getVersion());
			}
		}
	
		private void initLanguage()
		{
			// The combo lists the resource's languages; when getCurLangItem returns null, the
			// combo keeps its default selection.
			langCombo = new JComboBox<>(ToolCaption.getResource().getLanguages());
			LangItem def = ToolCaption.getResource().getCurLangItem();

			if (def != null)
			{
				langCombo.setSelectedItem(def);
			}

			// The adapter has no listener yet; init later gives it a LanguageChangedListener from
			// upgradeBusiness.
			languageAdapter = new LanguageAdapter(langCombo);
			langCombo.addActionListener(languageAdapter);
		}
		private void setEatonStyle()
		{
			northPanel.setBackground(Color.WHITE);
			northOuterPanel.setBackground(Color.WHITE);
			southPanel.setBackground(Color.WHITE);
			
			fileChooser.setBorder(BorderFactory.createLineBorder(EatonBlue,2));
			fileChooser.setBackground(EatonBlue);			
			timerLabel.setBackground(EatonBlue);
			timerLabel.setForeground(Color.WHITE);			
			// A JLabel paints its background only when opaque, so without this the blue would not
			// show behind the timer text.
			timerLabel.setOpaque(true);
			fileChooser.setEatonStyle();
			panelNMC.setEatonStyle();
			panelRadio.setEatonStyle();
			panelRadio.setBackground(EatonBlue);
			panelNMC.setBackground(EatonBlue);
			scrollPanelDetail.setBackground(Color.WHITE);
		}
		
		/**
		 * The listeners are inner-class instances of upgradeBusiness, so this must run after
		 * DialogBusiness is constructed; jbInit lays out the panel first.
		 */
		private void init()
		{
			LogFile.getInstance().debug("EatonUpgradeDlg : init() :begin");
			// processWindowEvent still swallows WINDOW_CLOSING while an upgrade runs, so disposal
			// happens only when the business object reports that nothing is running.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			addWindowListener(upgradeBusiness.new DialogWindowAdapter());
			btUpsMes.addActionListener(upgradeBusiness.new DeviceMesListener());
			btUpgrade.addActionListener(upgradeBusiness.new UpgradeListener());
			btClose.addActionListener(upgradeBusiness.new DialogListener());
			btTest.addActionListener(upgradeBusiness.new TestListener());
			fileChooser.addActionListener(upgradeBusiness.new PathFileListener());
			panelRadio.addActionListener(upgradeBusiness.new RadioListener());
			languageAdapter.setListener(upgradeBusiness.new LanguageChangedListener());
			panelNMC.getBtDetail().addActionListener(upgradeBusiness.new DetailListener());
			LogFile.getInstance().debug("EatonUpgradeDlg : init() :11");
		}
		
		private void jbInit()
		{
			// Widgets are laid out on the SubPanel itself, which showSubPanel places in the centre
			// of the dialog's content pane.
			JPanel content = this;
			content.setLayout(new BorderLayout());
			
			northPanel.setLayout(layout4rows);
			JPanel eatonLogoPanel = new JPanel();
			// Three columns: the 280-wide logo, a blank gap whose width depends on the locale, and
			// a 5-wide column that holds the help icon panel.
			SColItem[] logoColWidth = { new SColItem(280), new SColItem(pointedSize.getLogoLineBlankWidth()), new SColItem(5) };
			eatonLogoPanel.setLayout(new SGridLayoutEx(1,logoColWidth,0));
			ImageIcon eatonLogo = new ImageIcon(EatonUpgradeDlg.class.getResource("EatonLogo.gif"));
			JLabel labelLogo = new JLabel();
			labelLogo.setIcon(eatonLogo);
			eatonLogoPanel.add(labelLogo);			
			JPanel hgapPanel = new HorizontalGapPanel(pointedSize.getLogoLineBlankWidth(),Color.white);
			eatonLogoPanel.add(hgapPanel);
			JPanel rightLogoPanel = new JPanel();
			rightLogoPanel.setLayout(new BorderLayout());
			JLabel labelBlank = new JLabel(" ");			
			rightLogoPanel.add(labelBlank,BorderLayout.NORTH);
			ImageIcon eatonHelpIcon=new ImageIcon(EatonUpgradeDlg.class.getResource("helpicon.gif"));
			JLabel labelHelp = new JLabel();
			labelHelp.setHorizontalAlignment(SwingConstants.RIGHT);
			labelHelp.setIcon(eatonHelpIcon);
			labelHelp.setCursor(new Cursor(Cursor.HAND_CURSOR));
			labelHelp.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The batch file is resolved against the process's working directory; if it
					// cannot be started, the error is only printed and the click has no visible
					// effect.
					Runtime run = Runtime.getRuntime(); //运行系统
					try {
						run.exec("openEatonHelp.bat");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			});
			rightLogoPanel.add(labelHelp,BorderLayout.SOUTH);
			rightLogoPanel.setBackground(Color.white);
			eatonLogoPanel.add(rightLogoPanel);
			
			eatonLogoPanel.setBackground(Color.white);
			
			JPanel twoRowsPanel = new JPanel();
			twoRowsPanel.setBackground(Color.white);						
			twoRowsPanel.setLayout(new BorderLayout());
			twoRowsPanel.add(eatonLogoPanel,BorderLayout.NORTH);
			twoRowsPanel.add(new DrawLine(pointedSize.getLogoUnderLineWidth(),Color.white),BorderLayout.SOUTH);			
			northPanel.add(twoRowsPanel);
			
			northPanel.add(fileChooser);			
	 			
			// The inner panel stacks the radio panel over the NMC panel in one column; the outer
			// panel puts that block beside a blue vertical gap strip.
			JPanel radioNMCPanel = new JPanel();
			JPanel radioNMCPanelInner = new JPanel();
			radioNMCPanelInner.setBackground(EatonBlue);
			SColItem[] radioInnerColWidth={new SColItem(pointedSize.getRadioPanelWidth())};
			radioNMCPanelInner.setLayout(new SGridLayoutEx(2,radioInnerColWidth,0));
			radioNMCPanelInner.add(panelRadio);
			JPanel np = new JPanel();
			np.add(panelNMC,BorderLayout.CENTER);
			np.setBackground(EatonBlue);
			radioNMCPanelInner.add(np);
			
			SColItem[] radioNMCColWidth = { new SColItem(pointedSize.getRadioPanelWidth()), new SColItem(pointedSize.getRadioNmcGapWidth())};
			radioNMCPanel.setLayout(new SGridLayoutEx(1, radioNMCColWidth, 0));
			radioNMCPanel.add(radioNMCPanelInner);
			JPanel gapPanel = new VerticalGapPanel(5);			
			gapPanel.setBackground(EatonBlue);			
			JPanel p = new JPanel();
			p.setBackground(Color.WHITE);
			p.setLayout(new BorderLayout());
			p.add(gapPanel,BorderLayout.CENTER);
			// The 4-pixel bottom empty border lets the white background show under the blue gap
			// strip.
			p.setBorder(BorderFactory.createEmptyBorder(0,0,4,0));
			radioNMCPanel.add(p);
			radioNMCPanel.setBackground(EatonBlue);
			radioNMCPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE,2));
			radioNMCPanel.setSize(pointedSize.getRadioPanelWidth() + pointedSize.getNmcPanelWidth() + 20, 80);
			northPanel.add(radioNMCPanel);
			
			//进度条宽度+进度条时间显示宽度
			SColItem width[] = { new SColItem(pointedSize.getProgressBarWidth()), new SColItem(pointedSize.getProgressBarTimerWidth(), true),new SColItem(1) };
			progressBarPanel.setLayout(new SGridLayoutEx(1, width, 0));
			// The bar keeps its preferred height and only its width is forced to the
			// locale-specific value.
			Dimension dim = progressBar.getPreferredSize();
			dim.width = pointedSize.getProgressBarWidth();
			progressBar.setPreferredSize(dim);
			progressBarPanel.add(progressBar);
			progressBarPanel.add(timerLabel);
			ImageIcon blueGap = new ImageIcon(EatonUpgradeDlg.class.getResource("blueGap.gif"));
			JLabel labelBlueGap = new JLabel();
			labelBlueGap.setIcon(blueGap);
			progressBarPanel.add(labelBlueGap);
			progressBarPanel.setBackground(EatonBlue);			
			
			JPanel pp = new JPanel();
			// The outer frame's single column is the sum of the bar and timer widths, so the white
			// line border wraps both together.
			SColItem[] width2={new SColItem(pointedSize.getProgressBarWidth()+pointedSize.getProgressBarTimerWidth())};
			pp.setLayout(new SGridLayoutEx(1,width2,0));
			pp.setBackground(EatonBlue);
			pp.setBorder(BorderFactory.createLineBorder(Color.WHITE,2));			
			pp.add(progressBarPanel);
			northPanel.add(pp);
			northOuterPanel.add(northPanel);
			content.add(northOuterPanel, BorderLayout.NORTH);				

			//table作为scrollPanelDetail的ViewportView，提示：scrollPanelDetail.add，他是不会添加进去的
			table.setBorder(BorderFactory.createLineBorder(Color.WHITE,1));
			scrollPanelDetail.setViewportView(table);
			scrollPanelDetail.setBorder(BorderFactory.createLineBorder(Color.WHITE,1));
			// getInsets is overridden so that a 4-pixel left and 2-pixel right margin appear only
			// for Size objects that ask for them; otherwise the table fills the panel edge to
			// edge.
			JPanel tablePanel = new JPanel()
			{
				@Override
				public Insets getInsets()
				{
					Insets result = new Insets(0,0,0,0);
					if (pointedSize.isTableInsetsNeeded())
					{
						result = new Insets(0,4,0,2);
					}
					return result;
				}
			};
			tablePanel.setBackground(Color.WHITE);
			tablePanel.setLayout(new BorderLayout());
			tablePanel.add(scrollPanelDetail,BorderLayout.CENTER);
			content.add(tablePanel,BorderLayout.CENTER);
			
			// Only these three buttons are placed, right-aligned in the south row.
			southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			southPanel.add(btUpsMes);
			southPanel.add(btUpgrade);
			southPanel.add(btClose);

			content.add(southPanel, BorderLayout.SOUTH);
			Image applicationIcon = Toolkit.getDefaultToolkit().createImage(EatonUpgradeDlg.class.getResource("Eaton.gif"));
			setIconImage(applicationIcon);
		}
		
	}

	/**
	 * The dialog is made modal and sized to 610 x 450, i.e. collapsed without the detail area; it
	 * is also kept fixed-size and given that same minimum.
	 */
	public void showIt()
	{
		setModal(true);
		setBoundsInit(DIALOG_WIDTH, BASE_HIGH);
		LogFile.getInstance().debug("EatonUpgradeDlg : init() :22");
		upgradeBusiness.repaintDlg();
		setResizable(false);		
		setMinimumSize(new Dimension(DIALOG_WIDTH, BASE_HIGH - DETAIL_HIGH));
		LogFile.getInstance().debug("EatonUpgradeDlg : init() :end");
	}
	

	/**
	 * The screen position is computed for the full BASE_HIGH height, but the bounds are set 170
	 * pixels shorter, so the dialog opens at the spot chosen for its expanded size.
	 */
	private void setBoundsInit(int width, int height)
	{
		Point p = GuiTool.getScreenLocation(width, height);
		setBounds(p.x, p.y, width, height - DETAIL_HIGH);
	}

	/**
	 * The current location is kept and only the size changes; for example, with the detail hidden
	 * and northPanel preferring 640 wide, the result is 640 x 450, and with the detail shown it is
	 * 640 x 620.
	 */
	@Override
	public void setBoundsDynamic()
	{
		int height = BASE_HIGH;
		if(!panelNMC.getDetailShowed())
		{
			height = BASE_HIGH - DETAIL_HIGH;
		}
		
		Dimension dim = northPanel.getPreferredSize();
		int width = Math.max(DIALOG_WIDTH,dim.width);
		setMinimumSize(new Dimension(width,height));
		Rectangle rect = getBounds();
		rect.height = height;
		rect.width = width;
		setBounds(rect);
	}

	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// A closing request is dropped while DialogBusiness reports a running upgrade; every other
		// event, and closing when idle, goes to the default handling.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			if (upgradeBusiness.getRunning())
			{
				return;
			}
		}
		super.processWindowEvent(e);
	}

	/**
	 * These accessors only read or swap the holder fields; the components already laid out and
	 * wired in SubPanel are not changed by the setters.
	 */
	public GuiObjects getGuiObjectsOld()
	{
		return guiObjectsOld;
	}

	public void setGuiObjectsOld(GuiObjects guiObjectsOld)
	{
		this.guiObjectsOld = guiObjectsOld;
	}

	public GuiObjects getGuiObjects()
	{
		return guiObjects;
	}

	public void setGuiObjects(GuiObjects guiObjects)
	{
		this.guiObjects = guiObjects;
	}
}
