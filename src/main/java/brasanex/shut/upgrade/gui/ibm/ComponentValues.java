package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;

/**
 * The values a user entered or read into the dialog, kept while the dialog
 * is rebuilt for another language.
 */
public class ComponentValues
{
	/**
	 * Text in the file chooser's editor, put back once the dialog has been rebuilt for another
	 * language.
	 */
	private String fileChooserValue;
	private boolean radioRs232Selected;
	/**
	 * Colors are kept with the radio selections so that the rebuilt radios look as they did
	 * before.
	 */
	private Color radioRs232Color;
	private boolean radioSnmpSelected;
	private Color radioSnmpColor;
	private boolean checkBoxforceChecked;
	private int radioOldSelection;
	/**
	 * Network card fields: first their texts, then whether each one was enabled, so a rebuild
	 * restores both the text and the state.
	 */
	private String nmcIPValue;
	private String nmcCommunityValue;
	private String nmcUserValue;
	private String nmcPasswordValue;
	private boolean nmcIPEnabled;
	private boolean nmcCommunityEnabled;
	private boolean nmcUserEnabled;
	private boolean nmcPasswordEnabled;
	/**
	 * Values read from the UPS, in the same four parts that the upgrade file gives below.
	 */
	private String upsProduct;
	private String upsReferenceNumber;
	private String upsVersion;
	private String upsPassed;
	/**
	 * The same four values, taken from the chosen upgrade file.
	 */
	private String fileProduct;
	private String fileReferenceNumber;
	private String fileVersion;
	/**
	 * A field that was never set stays null, false or 0, so a restore must treat null as nothing
	 * read.
	 */
	private String filePassed;

	public String getFileChooserValue()
	{
		return fileChooserValue;
	}

	public void setFileChooserValue(String fileChooserValue)
	{
		this.fileChooserValue = fileChooserValue;
	}

	public boolean isRadioRs232Selected()
	{
		return radioRs232Selected;
	}

	public void setRadioRs232Selected(boolean radioRs232Selected)
	{
		this.radioRs232Selected = radioRs232Selected;
	}

	public Color getRadioRs232Color()
	{
		return radioRs232Color;
	}

	public void setRadioRs232Color(Color radioRs232Color)
	{
		this.radioRs232Color = radioRs232Color;
	}

	public boolean isRadioSnmpSelected()
	{
		return radioSnmpSelected;
	}

	public void setRadioSnmpSelected(boolean radioSnmpSelected)
	{
		this.radioSnmpSelected = radioSnmpSelected;
	}

	public Color getRadioSnmpColor()
	{
		return radioSnmpColor;
	}

	public void setRadioSnmpColor(Color radioSnmpColor)
	{
		this.radioSnmpColor = radioSnmpColor;
	}

	public boolean isCheckBoxforceChecked()
	{
		return checkBoxforceChecked;
	}

	public void setCheckBoxforceChecked(boolean checkBoxforceChecked)
	{
		this.checkBoxforceChecked = checkBoxforceChecked;
	}

	public int getRadioOldSelection()
	{
		return radioOldSelection;
	}

	public void setRadioOldSelection(int radioOldSelection)
	{
		this.radioOldSelection = radioOldSelection;
	}

	public String getNmcIPValue()
	{
		return nmcIPValue;
	}

	public void setNmcIPValue(String nmcIPValue)
	{
		this.nmcIPValue = nmcIPValue;
	}

	public String getNmcCommunityValue()
	{
		return nmcCommunityValue;
	}

	public void setNmcCommunityValue(String nmcCommunityValue)
	{
		this.nmcCommunityValue = nmcCommunityValue;
	}

	public String getNmcUserValue()
	{
		return nmcUserValue;
	}

	public void setNmcUserValue(String nmcUserValue)
	{
		this.nmcUserValue = nmcUserValue;
	}

	public String getNmcPasswordValue()
	{
		return nmcPasswordValue;
	}

	public void setNmcPasswordValue(String nmcPasswordValue)
	{
		this.nmcPasswordValue = nmcPasswordValue;
	}

	public boolean isNmcIPEnabled()
	{
		return nmcIPEnabled;
	}

	public void setNmcIPEnabled(boolean nmcIPEnabled)
	{
		this.nmcIPEnabled = nmcIPEnabled;
	}

	public boolean isNmcCommunityEnabled()
	{
		return nmcCommunityEnabled;
	}

	public void setNmcCommunityEnabled(boolean nmcCommunityEnabled)
	{
		this.nmcCommunityEnabled = nmcCommunityEnabled;
	}

	public boolean isNmcUserEnabled()
	{
		return nmcUserEnabled;
	}

	public void setNmcUserEnabled(boolean nmcUserEnabled)
	{
		this.nmcUserEnabled = nmcUserEnabled;
	}

	public boolean isNmcPasswordEnabled()
	{
		return nmcPasswordEnabled;
	}

	public void setNmcPasswordEnabled(boolean nmcPasswordEnabled)
	{
		this.nmcPasswordEnabled = nmcPasswordEnabled;
	}

	public String getUpsProduct()
	{
		return upsProduct;
	}

	public void setUpsProduct(String upsProduct)
	{
		this.upsProduct = upsProduct;
	}

	public String getUpsReferenceNumber()
	{
		return upsReferenceNumber;
	}

	public void setUpsReferenceNumber(String upsReferenceNumber)
	{
		this.upsReferenceNumber = upsReferenceNumber;
	}

	public String getUpsVersion()
	{
		return upsVersion;
	}

	public void setUpsVersion(String upsVersion)
	{
		this.upsVersion = upsVersion;
	}

	public String getUpsPassed()
	{
		return upsPassed;
	}

	public void setUpsPassed(String upsPassed)
	{
		this.upsPassed = upsPassed;
	}

	public String getFileProduct()
	{
		return fileProduct;
	}

	public void setFileProduct(String fileProduct)
	{
		this.fileProduct = fileProduct;
	}

	public String getFileReferenceNumber()
	{
		return fileReferenceNumber;
	}

	public void setFileReferenceNumber(String fileReferenceNumber)
	{
		this.fileReferenceNumber = fileReferenceNumber;
	}

	public String getFileVersion()
	{
		return fileVersion;
	}

	public void setFileVersion(String fileVersion)
	{
		this.fileVersion = fileVersion;
	}

	public String getFilePassed()
	{
		return filePassed;
	}

	public void setFilePassed(String filePassed)
	{
		this.filePassed = filePassed;
	}
}
