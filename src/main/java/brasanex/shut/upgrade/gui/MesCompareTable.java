/*
 * Shows a three-column grid comparing product, reference number, version and readiness read from a
 * device ("ups") against the same fields read from an upgrade file, and decides from those cells
 * whether an upgrade may start. Callers fill cells through setDataUps and setDataFile; the
 * validation methods then read them back through getDataUps, getDataFile and
 * getUpsVersion_DspComm, which picks one entry from the device version by channel. The channel,
 * connect type and mesTypeByPort fields shape both validation and the upgrade time lookup, so they
 * should be set before validData or getUpgradeSeconds runs. Cell colours and header look are
 * chosen once in the constructor.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.AutoCollectFile;
import brasanex.shut.upgrade.device.KeyMaker;
import brasanex.shut.upgrade.device.MesDevice;
import brasanex.shut.upgrade.gui.ibm.NoBottomLineBorder;
import brasanex.shut.upgrade.version.Version;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

public class MesCompareTable extends JTable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Row indexes into MesModel.records; all accessors reject rows outside 0..MAX_ROW-1.
	 */
	public static final int ROW_PRODUCT = 0;
	public static final int ROW_REFNUM  = 1;
	public static final int ROW_VERSION = 2;
	public static final int ROW_BYPASS  = 3;
	/**
	 * Column indexes shared by the model, the column model and Record.getValue/setValue.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_UPS  = 1;
	public static final int COL_FILE = 2;

	private final int MAX_ROW = 4;
	private final int MAX_COL = 3;
	/**
	 * Caption keys for the headers, resolved through ToolCaption when shown; the first column has
	 * an empty key.
	 */
	private String[] colNames = {"" , "ups.information" , "file.information"};
	private MesModel model;
	private MesColModel colModel;
	private String channel = "";
	private int connectType;
	/**
	 * Selects the validation rules: the two PDU values skip the bypass/ready checks and the
	 * version comparison is still done unless the product is a boot loader.
	 */
	private int mesTypeByPort = Constants.MES_TYPE_UPS_BY_PORT;
	
	/**
	 * Built by the latest getUpgradeSeconds call; null until then.
	 */
	private KeyMaker keyMaker;
	
	/**
	 * whichVersion Version.IBM uses the IBM look,
	 * whichVersion Version.EATON and Version.EATON_EPDU use the Eaton look,
	 * any other value uses the Dell look.
	 * @param whichVersion
	 */
	public MesCompareTable(int whichVersion)
	{
		// The model must be set before the column model, because setColumnModel replaces the
		// columns JTable would otherwise create from the model.
		model = new MesModel(colNames);
		colModel = new MesColModel();
		this.setModel(model);
		this.setRowHeight(20);
		
		this.setColumnModel(colModel);

		if (whichVersion == Version.IBM)
		{
			this.setDefaultRenderer(String.class, new IbmTableCellRenderer());
		    JTableHeader jth = this.getTableHeader();
		    jth.setDefaultRenderer(new IbmTableHeaderCellRenderer());
		}
		else if (whichVersion == Version.EATON || whichVersion == Version.EATON_EPDU)
		{
			this.setDefaultRenderer(String.class, new EatonTableCellRenderer());
		    JTableHeader jth = this.getTableHeader();
		    jth.setDefaultRenderer(new EatonTableHeaderCellRenderer());
		}
		else
		{
			// Only the IBM and Eaton looks replace the header renderer; this branch keeps the
			// default header.
			this.setDefaultRenderer(String.class, new DellTableCellRenderer());
		}

	}

	public void setChannel(String channel)
	{
		this.channel = channel;
		// The model keeps its own copy, so the two must be set together; resetFileMes clears both
		// through this method.
		model.setChannel(channel);
	}
	
	public String getChannel()
	{
		return channel;
	}
	
	public void setConnectType(int connectType)
	{
		this.connectType =connectType;
	}
	
	public int getConnectType()
	{
		return this.connectType;
	}
	
	/**
	 * Checks whether the UPS reference number belongs to a two-CPU type.
	 * @return
	 */
	public boolean isK5600OffLine()
	{
		// Reads the device reference cell; the null check only guards against a cell never filled,
		// since setValueAt ignores null values.
		String uRef = this.getDataUps(ROW_REFNUM);
		if(uRef == null)
		{
			return false;
		}
		
		uRef = uRef.trim();
		
		return MesUtil.have2CpuType(uRef);
	}
	
	public void tableChangedCaption()
	{
		// Refreshes the translated headers for the device and file columns only; the name column
		// has no caption, and these headers are set without the leading blank that initColmodel
		// adds.
		for (int i = COL_UPS; i <= COL_FILE; i++)
		{
            TableColumn col = colModel.getColumn(i);
            if (col != null)
            {
                col.setHeaderValue(ToolCaption.getCaption(colNames[i]));
            }
		}

		// Row captions are translated on every getValueAt, so firing a data change is enough to
		// redraw them in the new language.
		model.fireTableDataChanged();
		getTableHeader().repaint();
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, showing one message when parent
	 * is non-null: file fields, device fields by device type, reference equality, readiness for
	 * non-PDU types, then version order. Returns true only if every check passes or the user
	 * confirms an older file.
	 */
	public boolean validData(JDialog parent)
	{
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : begin");
		String fRef = getDataFile(ROW_REFNUM);
		String fVersion = getDataFile(ROW_VERSION);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : FileRef=" + fRef + " VS FileVersion=" + fVersion);
		
		int fiVersion = getVerInt(fVersion);
		
		// A file version that does not parse into three numeric pieces yields -1 and is treated
		// the same as a missing one.
		if(fRef.length() == 0 ||
		   fVersion.length() == 0 ||
		   fiVersion == -1)
		{
			if (parent != null)
			{
				Tool.showMessage(parent, ToolCaption.getCaption("file.format.error"), ToolCaption.getShortTitle());
			}
			
			return false;
		}
		
		String uRef = getDataUps(ROW_REFNUM);
		String uVersion = getUpsVersion_DspComm();
		String bypass = getDataUps(ROW_BYPASS);
		
		int uiVer = getVerInt(uVersion);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : PortRef=" + uRef + " VS PortVersion=" + uVersion);
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : bypass=" + bypass);
		
		boolean isBootLoader = MesUtil.isBootLoader(getDataUps(ROW_PRODUCT));
		
		// PDU types need only a device reference; other types also need the bypass cell unless the
		// product is a boot loader.
		if(mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_DELL || mesTypeByPort == Constants.MES_TYPE_PDU_BY_PORT_IBM)
		{
			LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : enter mesTypeByPort==Constants.MES_TYPE_PDU_BY_PORT_DELL");
			if (uRef.length() == 0)
			{
	    		if (parent != null)
	    		{
	    			Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
	    		}
	    		return false;
			}
		}
		else
		{
			if (isBootLoader)
			{
				if(uRef.length() == 0)
				{
		    		if (parent != null)
		    		{
		    			Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
		    		}
					
					return false;
				}
				
			}
			else
			{
				if(uRef.length() == 0 ||
				   bypass.length() == 0)
				{
		    		if (parent != null)
		    		{
		    			Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
		    		}
					
					return false;
				}
			}
		}
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : fRef.equals(uRef)=" + fRef.equals(uRef));
		// References must match exactly, including case and spacing.
		if(!fRef.equals(uRef))
		{
			if (parent != null)
			{
				Tool.showMessage(parent, ToolCaption.getCaption("ref.different"), ToolCaption.getShortTitle());
			}
			
			return false;
		}
		
		if(mesTypeByPort != Constants.MES_TYPE_PDU_BY_PORT_DELL && mesTypeByPort != Constants.MES_TYPE_PDU_BY_PORT_IBM)
		{
			if(!bypass.equals(MesDevice.READY_YES))
			{
				if (parent != null)
				{
					Tool.showMessage(parent, ToolCaption.getCaption("ups.not.ready"), ToolCaption.getShortTitle());
				}
				
				return false;
			}
		}
		
		if (isBootLoader)
		{
			// ignore the PortVersion
		}
		else
		{
			// With an empty channel a missing device version is tolerated: uiVer is then -1, so
			// the fiVersion <= uiVer test below is false for any valid file version and no
			// confirmation is asked.
			if( (uVersion.length() == 0 || uiVer == -1) && !"".equals(this.channel) )
			{
				if (parent != null)
				{
					Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
				}
				
				return false;
			}
			
			// Equal or newer device firmware needs explicit confirmation, e.g. file 1.2.3
			// (1020003) against device 1.3.0 (1030000) asks the user, and anything but OK cancels.
			if(fiVersion <= uiVer)
			{
				int result = Tool.showConfirmMessage(parent, ToolCaption.getCaption("older.version"), ToolCaption.getShortTitle());
		    	
				if (result != JOptionPane.OK_OPTION)
				{
					return false;
				}
			}
		}
		
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : end");
		return true;
	}
	

	/**
	 * depend on the channel
	 * @return
	 */
	public int getUpgradeSeconds()
	{
		final int defaultTime = Constants.PROGRESSBAR_STANDARD_SECONDS;
		
		String fRef = getDataFile(ROW_REFNUM);
		
		keyMaker = new KeyMaker();
		
		keyMaker.setDeviceType(this.mesTypeByPort);
		keyMaker.setReferenceNumber(fRef);
		keyMaker.setConnectType(connectType);
		if(!"".equals(this.channel))
		{
			keyMaker.setDSP(true);
		}
		else
		{
			keyMaker.setDSP(false);
		}
		
		LogFile.getInstance().info("MesCompareTable : getUpgradeSeconds() : keyMaker.getKey()=" + keyMaker.getKey());
		
		int seconds = defaultTime;
		
		String key = keyMaker.getKey();
		
		int configSeconds = AutoCollectFile.instance().getInteger(key);
		
		if(configSeconds != -1)
		{
			seconds = configSeconds;
			// add more 10 seconds
			seconds += 10;
			
			LogFile.getInstance().info("MesCompareTable : getUpgradeSeconds() : keyMaker.getKey() : " + keyMaker.getKey() + "=" + seconds);
		}
				
		return seconds;
	}
	
	/**
	 * The device version cell may list several versions separated by ";": an empty channel takes
	 * the first, otherwise the channel is parsed as an index. For "1.0.0;2.0.0" and channel "1"
	 * the result is "2.0.0"; a non-numeric channel or an index past the end gives "".
	 */
	private String getUpsVersion_DspComm()
	{
		String uVersion = getDataUps(ROW_VERSION);
		String targetVer = "";
		String[] words = Strtool.split(uVersion, ";");
		
		if("".equals(this.channel))
		{
			// normal 
			if(words.length > 0)
			{
				targetVer = words[0];
			}
		}
		else
		{
			try
			{
				int iChannel = Integer.parseInt(this.channel);
				if(words.length > iChannel)
				{
					targetVer = words[iChannel];
				}
			}
			catch (Exception e)
			{}
		}
		
		Debug.out.println("Dsp Comm version=" + targetVer);
		
		return targetVer;
	}

	/**
	 * A reduced check for forced upgrades: only the file version format, the presence of a device
	 * reference and reference equality are tested, with no readiness or version comparison.
	 */
	public boolean validDataForce(JDialog parent)
	{
		LogFile.getInstance().debug("Logged : MesCompareTable : validDataForce(JDialog parent) : begin");
		String fRef = getDataFile(ROW_REFNUM);
		String fVersion = getDataFile(ROW_VERSION);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : FileRef=" + fRef + " VS FileVersion=" + fVersion);
		
		int fiVer = getVerInt(fVersion);
		
		if(fRef.length() == 0 ||
		   fVersion.length() == 0 ||
		   fiVer == -1)
		{
			if (parent != null)
			{
				Tool.showMessage(parent, ToolCaption.getCaption("file.format.error"), ToolCaption.getShortTitle());
			}
			
			return false;
		}
		
		String uRef = getDataUps(ROW_REFNUM);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : PortRef=" + uRef);
		
		if(uRef.length() == 0)
		{
			if (parent != null)
			{
				Tool.showMessage(parent, ToolCaption.getCaption("get.ups.ref.error"), ToolCaption.getShortTitle());
			}
			
			return false;
		}
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : fRef.equals(uRef)=" + fRef.equals(uRef));
		if(!fRef.equals(uRef))
		{
			if (parent != null)
			{
				Tool.showMessage(parent, ToolCaption.getCaption("ref.different"), ToolCaption.getShortTitle());
			}
			
			return false;
		}
		
		LogFile.getInstance().debug("Logged : MesCompareTable : validDataForce(JDialog parent) : end");
		return true;
	}
	
	
	/**
	 * Confirms an upgrade took effect by requiring the device version picked for the current
	 * channel to equal the file version as text. It shows no messages and returns false on any
	 * empty field.
	 */
	public boolean validDataAfterUpgrade()
	{
		String fRef = getDataFile(ROW_REFNUM);
		String fVersion = getDataFile(ROW_VERSION);
		
		if(fRef.length() == 0 ||
		   fVersion.length() == 0)
		{
			return false;
		}
		
		String uRef = getDataUps(ROW_REFNUM);
		String uVersion = getUpsVersion_DspComm();
		
		if(uRef.length() == 0 ||
		   uVersion.length() == 0)
		{
			return false;
		}
		
		if(!fRef.equals(uRef))
		{
			return false;
		}
		
		// Compared as strings, not through getVerInt, so "1.2.3" and "01.02.03" do not match.
		if(!fVersion.equals(uVersion))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Packs a three-piece version into one comparable int as first*1000000 + second*10000 + third;
	 * pieces 1, 2 and 3 give 1020003. Returns -1 when the split does not give exactly three pieces
	 * or a piece is not an integer. Order between packed values follows version order only while
	 * the second piece stays below 100 and the third below 10000.
	 */
	private int getVerInt(String version)
	{
		String[] word = Strtool.split(version, "[.]");
		if(word.length != 3)
		{
			return -1;
		}
		
		int iVer = 0;
		
		try
		{
			iVer += Integer.parseInt(word[0]) * 100 * 10000;
			iVer += Integer.parseInt(word[1]) * 10000;
			iVer += Integer.parseInt(word[2]);
		} 
		catch (Exception e)
		{
			return -1;
		}
		
		return iVer;
	}
	
	
	/**
	 * Out-of-range rows are ignored silently; the row update event makes the table redraw that
	 * row.
	 */
	public void setDataUps(int row , String value)
	{
		if(row < 0 || row >= MAX_ROW)
		{
			return;
		}
		
		model.setValueAt(value, row, COL_UPS);
		model.fireTableRowsUpdated(row, row);
	}
	
	/**
	 * Returns "" for an out-of-range row instead of throwing, so callers can call length() on the
	 * result.
	 */
	public String getDataUps(int row)
	{
		if(row < 0 || row >= MAX_ROW)
		{
			return "";
		}
		
		return (String)model.getValueAt(row, COL_UPS);
	}
	
	public void setDataFile(int row , String value)
	{
		if(row < 0 || row >= MAX_ROW)
		{
			return;
		}
		
		model.setValueAt(value, row, COL_FILE);
		model.fireTableRowsUpdated(row, row);
	}
	
	/**
	 * For the version row the file cell is cut at the first "(", so "1.2.3(x)" reads as "1.2.3";
	 * the cell shown on screen keeps the full text.
	 */
	public String getDataFile(int row)
	{
		String value = "";
		
		if(row < 0 || row >= MAX_ROW)
		{
			return value;
		}
		
		value = (String)model.getValueAt(row, COL_FILE);
		if(row == ROW_VERSION)
		{
			// drop everything from the first "(" on
			int pos = value.indexOf("(");
			if(pos >= 0)
			{
				value = value.substring(0 , pos);
			}
		}
		
		return value;
	}
	
	/**
	 * Clears the device column only; the file column and channel are kept.
	 */
	public void resetUpsMes()
	{
		setDataUps(ROW_PRODUCT, "");
		setDataUps(ROW_REFNUM, "");
		setDataUps(ROW_VERSION, "");
		setDataUps(ROW_BYPASS, "");
	}
	
	/**
	 * Also clears the channel, since the channel describes the loaded file's target and is read by
	 * the version and timing logic.
	 */
	public void resetFileMes()
	{
		setDataFile(ROW_PRODUCT, "");
		setDataFile(ROW_REFNUM, "");
		setDataFile(ROW_VERSION, "");
		setDataFile(ROW_BYPASS, "");
		
		setChannel("");
	}
	
	/**
	 * Holds one Record per row in a fixed array of MAX_ROW entries; rows are never added or
	 * removed, and no cell can be edited by the user.
	 */
	private class MesModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private Record[] records = new Record[MAX_ROW];
		private String channel = "";
		
		public MesModel(String[] cols)
		{
			// The name field holds a caption key, translated and prefixed with a blank in
			// getValueAt.
			records[ROW_PRODUCT] = new Record("product" , "" , "");
			records[ROW_REFNUM]  = new Record("ref.number" , "" , "");
			records[ROW_VERSION] = new Record("version" , "" , "");
			records[ROW_BYPASS]  = new Record("ups.ready.upgrade" , "" , "");
		}
		
		public int getRowCount()
		{
			return MAX_ROW;
		}

		public int getColumnCount()
		{
			return MAX_COL;
		}
		
		public void setChannel(String channel)
		{
			this.channel = channel;
		}
		
		public String getColumnName(int columnIndex)
		{
			if(columnIndex >= MAX_COL)
			{
				return "";
			}
			
			return ToolCaption.getCaption(colNames[columnIndex]);
		}
		
		public Class getColumnClass(int columnIndex)
		{
			return String.class;
		}
		
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}
		
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if(rowIndex >= MAX_ROW || columnIndex >= MAX_COL)
			{
				return "";
			}
			
			if(columnIndex == COL_NAME)
			{
				return addLeftBlank(ToolCaption.getCaption(records[rowIndex].getValue(columnIndex)));
			}
			else if(columnIndex == COL_FILE && rowIndex == ROW_VERSION)
			{
				String value = records[rowIndex].getValue(columnIndex);
				
				return value;
			}
			else
			{
				return records[rowIndex].getValue(columnIndex);
			}
		}
		
		/**
		 * Null values are dropped, so a cell keeps its previous text; any other object is stored
		 * as its toString().
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			if(rowIndex >= MAX_ROW || columnIndex >= MAX_COL)
			{
				return;
			}
			
			if(aValue == null)
			{
				return;
			}
			records[rowIndex].setValue(aValue.toString() , columnIndex);
		}
	}
	
	/**
	 * One row of the grid: the row caption key, the file value and the device value.
	 */
	private class Record
	{
		public String name;
		public String fValue;
		public String upsValue;
		
		public Record(String name , String fValue , String upsValue)
		{
			this.name = name;
			this.fValue = fValue;
			this.upsValue = upsValue;
		}
		
		/**
		 * Any column other than COL_NAME and COL_FILE maps to the device value.
		 */
		public String getValue(int index)
		{
			if(index == COL_NAME)
			{
				return name;
			}
			else if(index == COL_FILE)
			{
				return fValue;
			}
			else
			{
				return upsValue;
			}
		}
		
		public void setValue(String value , int index)
		{
			if(index == COL_NAME)
			{
				name = value;
			}
			else if(index == COL_FILE)
			{
				fValue = value;
			}
			else
			{
				upsValue = value;
			}
		}
		
	}
	
	/**
	 * Fixed columns bound to model indexes COL_NAME, COL_UPS and COL_FILE with preferred widths
	 * 30, 120 and 120.
	 */
	private class MesColModel extends DefaultTableColumnModel
	{
		private static final long serialVersionUID = 1L;
		
		public MesColModel()
		{
			initColmodel();
		}
		
		private void initColmodel()
		{
			TableColumn col = new TableColumn(COL_NAME, 30);
			col.setHeaderValue(addLeftBlank(colNames[COL_NAME]));
			addColumn(col);
			
			col = new TableColumn(COL_UPS, 120);
			col.setHeaderValue(addLeftBlank(ToolCaption.getCaption(colNames[COL_UPS])));
			addColumn(col);
			
			col = new TableColumn(COL_FILE, 120);
			col.setHeaderValue(addLeftBlank(ToolCaption.getCaption(colNames[COL_FILE])));
			addColumn(col);
		}
		
	}
	
	/**
	 * Prefixes one space for a small left margin; null or empty input gives "" so empty headers
	 * stay empty.
	 */
	private String addLeftBlank(String originalString)
	{
		String result = "";
		
		if(originalString != null && !"".equals(originalString))
		{
			result += " " + originalString;
		}
		
		return result;
	}
	
	
	private class DellTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table,
				   									  Object value,
				   									  boolean isSelected,
				   									  boolean hasFocus,
				   									  int row,
				   									  int column)
		{
			// Even rows use the table background and odd rows a light grey; setting it before
			// calling super lets DefaultTableCellRenderer still use the selection colour for
			// selected cells.
			if(row%2 == 0)
			{
				setBackground(table.getBackground());
			}
			else
			{
				setBackground(new Color(240 , 240 , 240));
			}
			
			return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		}
	}
	
	private class IbmTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table,
					   									Object value,
					   									boolean isSelected,
					   									boolean hasFocus,
					   									int row,
					   									int column)
		{
			// Every cell gets the same dark background with white text; setOpaque(true) makes the
			// background paint.
			setBackground(IbmUpgradeDlg.IbmBlack);
			
			setForeground(Color.WHITE);
			
			setOpaque(true);
			return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		}
	}

	private class IbmTableHeaderCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table,
						   								Object value,
						   								boolean isSelected,
						   								boolean hasFocus,
						   								int row,
						   								int column)
		{
			// the header text is taken from the TableColumn, not from value
			TableColumnModel columnModel = MesCompareTable.this.getColumnModel();
			TableColumn aColumn = columnModel.getColumn(column);
			
			// A new panel is built on each call, sized to the current column width and 30 pixels
			// high, with the header text in a white label.
			JPanel panel = new JPanel();
			panel.setPreferredSize(new Dimension(aColumn.getWidth(), 30));
			panel.setSize(new Dimension(aColumn.getWidth(), 30));
			panel.setLayout(new BorderLayout());
			panel.setBorder(new NoBottomLineBorder(Color.WHITE , 1));
			panel.setBackground(IbmUpgradeDlg.IbmBlack);
			
			JLabel label = new JLabel((String)aColumn.getHeaderValue());
			label.setPreferredSize(new Dimension(aColumn.getWidth(), 15));
			label.setBackground(IbmUpgradeDlg.IbmBlack);
			label.setForeground(Color.WHITE);
			
			panel.add(label , BorderLayout.CENTER);
			
			return panel;
		}
	}
	
	private class EatonTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table,
					   									Object value,
					   									boolean isSelected,
					   									boolean hasFocus,
					   									int row,
					   									int column)
		{
			// Same scheme as the IBM cell renderer, with the Eaton blue background.
			setBackground(EatonUpgradeDlg.EatonBlue);
			
			setForeground(Color.WHITE);
			
			setOpaque(true);
			return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		}
	}

	private class EatonTableHeaderCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table,
						   								Object value,
						   								boolean isSelected,
						   								boolean hasFocus,
						   								int row,
						   								int column)
		{
			// the header text is taken from the TableColumn, not from value
			TableColumnModel columnModel = MesCompareTable.this.getColumnModel();
			TableColumn aColumn = columnModel.getColumn(column);
			
			// Mirrors the IBM header renderer except for the background colour.
			JPanel panel = new JPanel();
			panel.setPreferredSize(new Dimension(aColumn.getWidth(), 30));
			panel.setSize(new Dimension(aColumn.getWidth(), 30));
			panel.setLayout(new BorderLayout());
			panel.setBorder(new NoBottomLineBorder(Color.WHITE , 1));
			panel.setBackground(EatonUpgradeDlg.EatonBlue);
			
			JLabel label = new JLabel((String)aColumn.getHeaderValue());
			label.setPreferredSize(new Dimension(aColumn.getWidth(), 15));
			label.setBackground(EatonUpgradeDlg.EatonBlue);
			label.setForeground(Color.WHITE);
			
			panel.add(label , BorderLayout.CENTER);
			
			return panel;
		}
	}
	
	/**
	 * @return the mesTypeByPort
	 */
	public int getMesTypeByPort()
	{
		return mesTypeByPort;
	}

	/**
	 * @param mesTypeByPort the mesTypeByPort to set
	 */
	public void setMesTypeByPort(int mesTypeByPort)
	{
		this.mesTypeByPort = mesTypeByPort;
	}

	/**
	 * Returns the KeyMaker from the most recent getUpgradeSeconds call, or null if it has not run
	 * yet.
	 */
	public KeyMaker getKeyMaker()
	{
		return keyMaker;
	}
}
