/*
 * Supplies localized captions, a font and a background colour for the forms. Captions come from a
 * resource bundle over nine locales, with the language set from the config. Each looked-up caption
 * has its device token replaced with the wording for the current Version. Calling setVersion
 * changes that wording for all later lookups.
 */
package brasanex.shut.upgrade;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import brasanex.cap.BundleResourceStr;
import brasanex.cap.ResourceStr;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.version.DellVersion;
import brasanex.shut.upgrade.version.Version;

/**
 * Form's caption and tips
 */
public class ToolCaption
{
	private ToolCaption() {}

	public final static String UPGRADE_TITLE="upgrade.title";
	public final static String FILE_FORMAT_ERROR="file.format.error";
	public final static String GET_UPS_MES_ERROR="get.ups.mes.error";
	public final static String GET_UPS_REF_ERROR="get.ups.ref.error";
	public final static String UPS_NOT_READY="ups.not.ready";
	public final static String REF_DIFFERENT="ref.different";
	public final static String OLDER_VERSION="older.version";
	public final static String FORCE_UPGRADE="force.upgrade";
	public final static String NO_FILE="no.file";
	public final static String MULTI_DEVICE="multi.device";
	public final static String NO_DEVICE="no.device";
	public final static String INVALID_PORT="invalid.port";
	public final static String INVALID_IP="invalid.ip";
	public final static String START_SERVER="start.server";
	public final static String READ_UPS_MESSAGE="read.ups.message";
	public final static String START_UPGRADE="start.upgrade";
	public final static String PLEASE_WAIT="please.wait";
	
	public final static String KEY_UPS_TE_OPTION_CONFIGURE_ERROR="ups.te.option.configure.error";

	private final static Font dellFont=new Font("Arial Unicode MS",
            Font.PLAIN, 12);
	private final static Color dellBackColor=new Color(237,237,237);
	/**
	 * These nine languages are passed to the bundle, and the configured default language is picked
	 * from among them.
	 */
	private static Locale[] locales = new Locale[] {
		Locale.GERMAN,
		Locale.ENGLISH,
        new Locale("es"),
        Locale.FRENCH,
        Locale.JAPANESE,
        Locale.KOREAN,
        new Locale("ru"),
        Locale.SIMPLIFIED_CHINESE,
        Locale.TRADITIONAL_CHINESE
    };
    private static ResourceStr res;
    /**
     * handleReplacement reads this field at each lookup, not once at load time. A later setVersion
     * therefore changes the device wording in captions returned afterwards.
     */
    private static Version version = new DellVersion();
    /**
     * REPLACEMENT_DEVICE_TOKEN is declared further down, but it is a compile-time constant string,
     * so it is already usable inside this block.
     */
    static
    {
    		res=new BundleResourceStr("brasanex.shut.upgrade.resource.string",locales)
    		{
				public String getCaption(String key)
				{
	            		return handleReplacement(super.getCaption(key));
		        }

				public String getCaption(String capid, char mnemonic)
				{
		            	return handleReplacement(super.getCaption(capid,mnemonic));
		        }
				
				// replaces the device token with the company specific device name
				private String handleReplacement(String originalValue)
				{
					String result=originalValue;
					// A null caption gives index -1, so it is returned unchanged as null.
					int index=originalValue==null?-1:originalValue.indexOf(REPLACEMENT_DEVICE_TOKEN);
					if(originalValue!=null&&(index!=-1))
					{
		                String replacementKey = version.getReplacementKey();
		                String replacement = super.getCaption(replacementKey);
		        			
		        			// A token after the start of the text takes the ".lower" variant, if
		        			// the bundle gives a non-empty value that differs from the key name.
		        			// For example, "Connect the ~Device_Token~" uses the lower form.
		        			// "~Device_Token~ is ready" starts at index 0, so it keeps the normal
		        			// form.
		        			if(index>0)
		        			{
							String replacementKeyLower = replacementKey + ".lower";
							String replacementLower = super.getCaption(replacementKeyLower);
							if(replacementLower != null && !"".equals(replacementLower) &&
					        				!replacementKeyLower.equals(replacementLower))
			        			{
			        					// The token contains no regex metacharacters, so
			        					// replaceAll matches it literally and replaces every
			        					// occurrence.
			        					result = originalValue.replaceAll(REPLACEMENT_DEVICE_TOKEN, replacementLower);
			        			}
			        			else
			        			{
			        					result = originalValue.replaceAll(REPLACEMENT_DEVICE_TOKEN, replacement);
			        			}
		        			}
		        			else
		        			{
		        				result = originalValue.replaceAll(REPLACEMENT_DEVICE_TOKEN, replacement);
		        			}
					}
					return result;
				}
    		};
    		// Runs once, when the class is first loaded, after the bundle is built.
    		res.setCurLanguage(ConfigFile.instance().get("default.language"));
    }
    /**
     * This constant is used as a token that is replaced with company specific values.
     */
    public final static String REPLACEMENT_DEVICE_TOKEN = "~Device_Token~";

    /**
     * These are bundle keys for device wording. handleReplacement looks up whatever key
     * version.getReplacementKey() returns.
     */
    public final static String REPLACEMENT_DEVICE_TOKEN_VALUE_UPS = "replacement.device.token.value.ups";

    public final static String REPLACEMENT_DEVICE_TOKEN_VALUE_PDU = "replacement.device.token.value.pdu";

    public final static String REPLACEMENT_DEVICE_TOKEN_VALUE_EPDU = "replacement.device.token.value.epdu";

    public final static String REPLACEMENT_DEVICE_TOKEN_VALUE_UPS_AND_PDU = "replacement.device.token.value.ups.and.pdu";

    public final static String REPLACEMENT_DEVICE_TOKEN_VALUE_DEVICE = "replacement.device.token.value.device";
    /**
     * Get lan resource
     * @return ResourceStr
     */
    public static ResourceStr getResource()
    {
    		return res;
    }

    /**
     * Get text by id in this application
     *
     * @param capid Text's identifier
     * @return String Caption
     */
    public static String getCaption(String capid)
    {
    		// A null id gives an empty string instead of a lookup. The mnemonic overload below has
    		// no such check.
    		if(capid==null)
    		{
    			return "";
    		}
    		return res.getCaption(capid);
    }

    public static String getCaption(String capid,char mnemonic)
    {
		return res.getCaption(capid,mnemonic);
	}
	/**
	 * Get Font
	 * @return Font
	 */
	public static Font getDellFont()
	{
		return dellFont;
	}
	/**
	 * Get background color
	 * @return Color
	 */
	public static Color getDellBackColor()
	{
		return dellBackColor;
	}
	/**
	 * Get short title
	 * @return String
	 */
	public static String getShortTitle()
	{
		// This gives only the localized title, with no company name or version.
		String result=getCaption(UPGRADE_TITLE);
		return result;
	}

    /**
	 * Get title
	 * @return String
	 */
	public static String getTitle(Version version)
	{
		// Builds "company title - version". For example, company "N", title "Upgrade" and version
		// "1.0" give "N Upgrade - 1.0".
		String result=version.getCompanyName()+
			" "+getCaption(UPGRADE_TITLE)+" - "+version.getVersion();
		return result;
	}

	/**
	 * Get current version information
	 * @return Version
	 */
    public static Version getVersion()
    {
		return version;
	}

	/**
	 * Replaces the shared Version used by getVersion and by device-token replacement from then on.
	 */
	public static void setVersion(Version version)
	{
		ToolCaption.version = version;
	}
}
