/*
 * Reads three text values from a device (product, reference number and version), each by asking
 * the injected driver to fill a byte buffer for a numeric object id from Constants and turning the
 * returned length into a String. All three methods follow the same steps: start the length at the
 * -1000 failure sentinel, call getStringByObjectId, reset it to -1000 if a RuntimeException is
 * thrown, and on that sentinel return an empty string instead of raising an error. Results are
 * logged at info level, and no state is kept between calls besides the driver.
 */
package brasanex.shut.upgrade.device.reader;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.lib.CopiFace;

public class PduPortReaderImpl implements DataReader{

	/**
	 * The constructor overwrites this with its argument, so every read in this class goes through
	 * the caller's driver.
	 */
	private CopiFace	 driver	= new CopiFace();
	public PduPortReaderImpl(CopiFace driver) {
		
		this.driver =driver;
	}

	@Override
	public String getProduct() {
		byte buf[]=new byte[Constants.BUF_LEN];
		String result="";
		int objectId=Constants.PDU_OBJECT_ID_PRODUCT;
		// -1000 is the failure sentinel tested after the call; a thrown exception leaves or resets
		// the length to it, so the method takes the empty-string path.
		int len=-1000;
		
		try{
			LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : ObjectId Instruction=0xF809 "
						+objectId);
			LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : "
						+"get length : 11");
			// Fills buf with at most BUF_LEN bytes and returns the count decoded below; a return
			// of -1000 from the driver is handled exactly like a caught RuntimeException.
			len =driver.getStringByObjectId(objectId, buf, Constants.BUF_LEN);
			LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : "
						+"get length : 22");
			
		}catch(RuntimeException e1){
			len	=-1000;
			LogFile.getInstance().error("PduPortReaderImpl : getProduct() : RuntimeException="
						+e1.toString());
		}
		if (len==-1000){ return "";}
		
		try{
			// Decoded as UTF-8 inside a catch-all, so any failure building the string, such as a
			// negative length other than -1000 or one beyond the buffer, yields an empty result.
			result=new String(buf,0,len,"UTF-8");
		}catch(Exception e){
			LogFile.getInstance().error("PduPortReaderImpl : getProduct() : Product : "
						+"failed");
			return "";
		}

		LogFile.getInstance().info("PduPortReaderImpl : getProduct() : Product="
						+result);
		LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : Product : "
					+"finished");
			
		return result;
		
	}
	
	@Override
	public String getReferenceNumber() {
		LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : begin");
		byte buf[] =	new byte[Constants.BUF_LEN];
		String result="";
		int objectId=Constants.PDU_OBJECT_ID_REFERENCE_NUMBER;
		int len=-1000;
		try{
			LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : get length : 11");
			LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : ObjectId Instruction=0xF82A "
						+objectId);
			
			len=driver.getStringByObjectId(objectId, buf, Constants.BUF_LEN);
			
			LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : get length : 22");
		}catch(RuntimeException e1){
			len=-1000;
			LogFile.getInstance().error("PduPortReaderImpl : getReferenceNumber() : RuntimeException="
						+e1.toString());
		}
		LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : 33");
		if (len==-1000){
			LogFile.getInstance().error("PduPortReaderImpl : getReferenceNumber() : Reference Number : "
						+"failed");//日志记录
			return "";
		}
		LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : 34");
		// Unlike getProduct, this uses the platform default charset and has no catch, so the
		// returned length must lie within 0..BUF_LEN here.
		result=new String(buf,0,len);
		
		LogFile.getInstance().info("PduPortReaderImpl : getReferenceNumber() : Reference Number="
				+result);
		
		LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : Reference Number : "
						+"finished");
		
		LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : end");
		return result;
	}

	@Override
	public String getVersion() {
		LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : begin");
		byte buf[]	=	new byte[Constants.BUF_LEN];
		String result="";
		int objectId=Constants.PDU_OBJECT_ID_VERSION;
		int len=-1000;
		try{
			LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : ObjectId Instruction=0xF80B "
						+objectId);
			LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : get length : 11");
			len=driver.getStringByObjectId(objectId, buf, Constants.BUF_LEN);
			LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : get length : 22"	);
		}catch(RuntimeException e1){
			len=-1000;
			LogFile.getInstance().error("PduPortReaderImpl : getVersion() : RuntimeException="
						+e1.toString());
		}
		LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : 33");
		if (len==-1000){
			LogFile.getInstance().error("PduPortReaderImpl : getVersion() : Version : "
					+"failed");
			return "";
		}
		LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : 44");
		// Same decoding rule as getReferenceNumber: default charset, with the length assumed to
		// fit the buffer.
		result=new String(buf,0,len);
		
		LogFile.getInstance().info("PduPortReaderImpl : getVersion() : Version=" +result);
		
		LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : end");
		return result;		
	}


}
