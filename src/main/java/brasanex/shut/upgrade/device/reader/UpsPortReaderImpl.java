/*
 * Reads identity and status values from a UPS through the injected driver, addressing each value
 * by a dotted HID usage path string. The text getters fill a byte buffer with getHidString and
 * build a String from the returned length, with -1000 as the failure sentinel that gives an empty
 * result. The product, reference-number and version getters also catch RuntimeException and log
 * it. The integer getters call getHidInteger directly and return its value unchanged, so any
 * exception from the driver reaches their caller.
 */
package brasanex.shut.upgrade.device.reader;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.lib.CopiFace;

public class UpsPortReaderImpl implements UpsDataReader{

	/**
	 * The constructor replaces this with its argument, so every path lookup below uses the
	 * caller's driver.
	 */
	private CopiFace	 driver	= new CopiFace();
	
	public UpsPortReaderImpl(CopiFace driver) {
		
		this.driver =driver;
		
	}

	@Override
	public String getProduct() {
		String result		=	"";
		byte buf[]	=	new byte[Constants.BUF_LEN];
		String path="UPS.PowerSummary.iProduct";int len	=	-1000;
		try{
			LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : get length : "+"11");
			
			// The returned count bounds the bytes decoded below; a return of -1000 is treated the
			// same as the RuntimeException caught next.
			len	=	driver.getHidString(path, buf, Constants.BUF_LEN);
			
			LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : get length : "+"22");
		}catch(RuntimeException e1){
			len=-1000;
			LogFile.getInstance().error("UpsPortReaderImpl : getProduct() : RuntimeException=" +e1.toString());		//输出日志错误信息
		}
		if(len==-1000){
			return "";
		}
		try{
			// UTF-8 decoding inside a catch-all: an out-of-range length or a decoding error
			// returns an empty string rather than an exception.
			result	=	new	String(buf,0,len,"UTF-8");//解码
			LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : Product="+result);
			
		}catch(Exception e){
			LogFile.getInstance().error("UpsPortReaderImpl : getProduct() : Failed");
			return"";
		}
		return result;
		
	}

	@Override
	public String getReferenceNumber() {
		
		String result		=	"";
		byte buf[]	=	new byte[Constants.BUF_LEN];
		String path="UPS.PowerSummary.iReferenceNumber";
		int len	=	-1000;
		try{
			LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : get length : "+"11");//记录日志
			LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : Path Instruction="+path);
			len	=	driver.getHidString(path, buf, Constants.BUF_LEN);//调动底层库方法
			LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : get length : "+"22");//记录日志
		}catch(RuntimeException e1){
			len=-1000;
			LogFile.getInstance().error("UpsPortReaderImpl : getReferenceNumber() : RuntimeException="+e1.toString());
		}
		if(len==-1000){
			LogFile.getInstance().error("UpsPortReaderImpl : getReferenceNumber() : Reference Number : failed");
			
			return "";
		}
		// Platform default charset and no catch, so only -1000 is filtered and the length must
		// fall within buf.
		result	=	new	String(buf,0,len);
		LogFile.getInstance().info("UpsPortReaderImpl : getReferenceNumber() : ReferenceNumber="+result);
		return result;

	}

	@Override
	public String getVersion() {
		
		String result		=	"";
		String path="UPS.PowerSummary.iVersion";
		byte buf[]	=	new byte[Constants.BUF_LEN];
		int len	=	-1000;
		try{
			LogFile.getInstance().debug("UpsPortReaderImpl : getVersion() : get length : "+"11");
			
			len	=	driver.getHidString(path, buf, Constants.BUF_LEN);
			
			LogFile.getInstance().debug("UpsPortReaderImpl : getVersion() : get length : "+"22");
		}catch(RuntimeException e1){
			len=-1000;
			LogFile.getInstance().error("UpsPortReaderImpl : getVersion() : RuntimeException="+e1.toString());
		}
		if(len==-1000){
			LogFile.getInstance().error("UpsPortReaderImpl : getVersion() : Version : failed");
			return "";
		}
		
		result	=	new	String(buf,0,len);
		LogFile.getInstance().info("UpsPortReaderImpl : getVersion() : Version="+result);
		return result;
	}

	@Override
	public int getACEventsFailed() {
		
		int value	=	0;
		String ps[]	=	new String[]{
				"UPS.PowerConverter.Input[1].PresentStatus.VoltageTooHigh",
				"UPS.PowerConverter.Input[1].PresentStatus.VoltageTooLow",
				"UPS.PowerConverter.Input[1].PresentStatus.FrequencyOutOfRange",
				"UPS.PowerConverter.Input[1].PresentStatus.VoltageOutOfRange"};//输入状态路径，任一为1即返回1
		// Stops at the first path that reads 1 and returns 1; otherwise the result is whatever the
		// last path read. Example: readings 0, 0, 1 return 1 after three calls, while 0, 0, 0, 0
		// returns 0 from VoltageOutOfRange.
		for(int i=0;i<ps.length;i++){
			value=driver.getHidInteger(ps[i]);
			if(value==1){
				break;
			}
		}
		return value;
	}

	@Override
	public int getBypassAvailable() {
		String path		=	"UPS.PowerConverter.Input[2].PresentStatus.Good";
		// Raw Good status of input 2, returned as read with no mapping.
		int bypassAvailable	=	driver.getHidInteger(path);
		return bypassAvailable;
	}

	@Override
	public String getCILModule() {
		byte buf[]=new byte[Constants.BUF_LEN];
		String path="UPS.CILModule.Name";
		// Not wrapped in try/catch, so a RuntimeException from the driver propagates; only the
		// -1000 sentinel maps to an empty string.
		int len=driver.getHidString(path, buf, Constants.BUF_LEN);
		if(len==-1000){
			return "";
		}
		return new String(buf,0,len);
	}

	@Override
	public int getConverterType() {
		
		String path	=	"UPS.PowerConverter.ConverterType";
		LogFile.getInstance().debug("UpsPortReaderImpl : getConverterType() : Path Instruction="+path);
		int value	=	driver.getHidInteger(path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getConverterType() : ConverterType="+value);
		return value;
	}

	@Override
	public int getOutputOff() {
		String path	=	"UPS.PowerSummary.PresentStatus.Good";
		// Returns the raw PresentStatus.Good reading; the log lines come after the read, so they
		// are skipped if it throws.
		int outputOff	=	driver.getHidInteger(path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getOutputOff() : Path Instruction="+path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getOutputOff() : PresentStatus.Good="+outputOff);
		return outputOff;
	}

	@Override
	public int getSwitchable() {
		String path	=	"UPS.PowerSummary.PresentStatus.switchable";//此处为路径
		LogFile.getInstance().debug("UpsPortReaderImpl : getSwitchable() : Path Instruction="+path);
		int switchable=driver.getHidInteger(path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getSwitchable() : switchable="+switchable);

		return switchable;
	}

	@Override
	public int getInputVoltage() {
		String path	=	"UPS.PowerConverter.Input[1].Voltage";
		int value	=	driver.getHidInteger(path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : Path Instruction="+path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : InputVoltage="+value);
		return value;
	}

	@Override
	public int getPercentLoad() {
		String path	=	"PowerSummary.PercentLoad";
		// PercentLoad reading returned unchanged; the logs that follow are written under the
		// getInputVoltage label.
		int value	=	driver.getHidInteger(path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : Path Instruction="+path);
		LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : PercentLoad="+value);
		return value;
	}

}
