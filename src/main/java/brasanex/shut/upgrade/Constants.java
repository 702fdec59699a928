/*
 * Shared fixed values for the upgrade tool: buffer size, product markers, progress timing,
 * connection and message types, PDU object identifiers and company codes.
 */
package brasanex.shut.upgrade;

public class Constants {

	public static final int BUF_LEN=256;

	public static final String PRODUCT_PDU="PDU";
	public static final String PRODUCT_BOOTLOADER="BOOTLOADER";

	/**
	 * 720 seconds is 12 minutes.
	 */
	public static final int PROGRESSBAR_STANDARD_SECONDS=720;


	public static final int CONNECT_TYPE_RS232=0;
	public static final int CONNECT_TYPE_USB=1;
	public static final int CONNECT_TYPE_NMC=2;

	/**
	 * -1 sits outside the positive range of the other message types, so it marks an unidentified
	 * device.
	 */
	public static final int MES_TYPE_UNKNOWN_BY_PORT=-1;
	public static final int MES_TYPE_UPS_BY_PORT=1;
	public static final int MES_TYPE_UPS_BY_SNMP=2;
	public static final int MES_TYPE_PDU_BY_PORT_DELL=3;
	public static final int MES_TYPE_PDU_BY_PORT_IBM=4;
	public static final int MES_TYPE_PDU_BY_SNMP=5;
	/**
	 * Hexadecimal object identifiers used to ask a PDU for its product, reference number and
	 * version.
	 */
	public static final int PDU_OBJECT_ID_PRODUCT=0xF809;
	public static final int PDU_OBJECT_ID_REFERENCE_NUMBER=0xF82A;
	public static final int PDU_OBJECT_ID_VERSION=0xF80B;
	
	/**
	 * Even codes are UPS and odd codes are PDU, paired by company, so 4 and 5 are the same
	 * company.
	 */
	public static final int COMPANY_PUBLIC_UPS          =     0;
	public static final int COMPANY_PUBLIC_PDU        =       1;
	public static final int COMPANY_DELL_UPS        =         2;
	public static final int COMPANY_DELL_PDU        =         3;
	public static final int COMPANY_IBM_UPS           =       4;
	public static final int COMPANY_IBM_PDU          =        5;
	public static final int COMPANY_EATON_UPS          =      6;
	public static final int COMPANY_EATON_PDU         = 		7;

}
