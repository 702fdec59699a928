/*
 * Probes a PDU on a serial port at 9600 baud by sending short commands through a ComPortImpl and
 * searching the reply text. searchPDU looks for a Username login prompt or a NAK that marks
 * passthru mode. isAllCommandsPassed then logs in and switches the device into passthru, and it
 * does nothing unless isFoundPDU was set by an earlier searchPDU. Every probe goes through
 * isCommandPassed, which also sets isFoundPassThruPDU and closes the port whenever a reply
 * contains NAK.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;

public class ComPDUImpl implements ComPDU{

	private boolean isFoundPDU = false;

	//PDU已处于passthru模式（返回NAK）
	private boolean isFoundPassThruPDU = false; 
	private boolean isAutoSearch = false;
	
	private ComPort comPort ;

	public ComPDUImpl(String portName){
		
		// Block reads and mode 0 mean every sendCommand waits for a reply; no port is opened until
		// a probe calls openPort.
		comPort = new ComPortImpl(portName,false,0);
	
		if(isAutoSearch){
			this.autoSearchComPort();
			isAutoSearch = false;
		}
	}
	
	private int autoSearchComPort(){
	
		int result = 0;
		
		if(searchPDU()){
			result = 1;
		}
	
		return result;
	}
	
	/**
	 * Returns true when a freshly opened port answers a carriage return with Username, or when any
	 * reply contains NAK. Without a prompt it sends up to two more carriage returns looking for
	 * NAK; failing that it reopens the port and tries the Username probe once more. If the first
	 * open fails, the isFoundPDU left by an earlier call is returned.
	 */
	public boolean searchPDU() {
		
		if (comPort.isPortOpen()) {
			comPort.closePort();
		}
		
		comPort.openPort(9600);
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: searchPDU() : cannot open this Com");
			return isFoundPDU;
		}
		
		LogFile.getInstance().debug("ComPDUImpl: searchPDU() : command=r first time");
		isFoundPDU = isCommandPassed("\r","Username");
		
		if(!isFoundPDU){
			//no login prompt: check up to twice whether the PDU is already in passthru mode
			for (int i = 0; i < 2; i++) {
				LogFile.getInstance().debug("ComPDUImpl: searchPDU() : i=" + i);
				isFoundPassThruPDU = isCommandPassed("\r","NAK");
				if(isFoundPassThruPDU){
					break;
				}
			}
		
			// With NAK as the expected text, the first branch of isCommandPassed matches and
			// leaves the port open, so it is closed here.
			if (isFoundPassThruPDU) {
				if (comPort.isPortOpen()) {
					comPort.closePort();
				}
				return isFoundPassThruPDU;
			}else{
				if (comPort.isPortOpen()) {
					comPort.closePort();
				}
				comPort.openPort(9600);
				if (!comPort.isPortOpen()) {
					return isFoundPDU;
				}
				
				LogFile.getInstance().debug("ComPDUImpl: searchPDU() : command= r");
				isFoundPDU = isCommandPassed("\r","Username");
			}
		}
		
		return isFoundPDU;
	}
	
	//if NAK is received, the port is closed and true is returned
	private boolean isCommandPassed(String command,String returnResult){
		
		boolean isSuccessful = false ;

		comPort.sendCommand(command);
		String globalResult = comPort.getGlobalResult();

		LogFile.getInstance().info("ComPDUImpl: isCommandPassed(String command,String returnResult) : command=" + command + " VS globalResult=" + globalResult);

		if(globalResult != null && !"".equals(globalResult) && globalResult.indexOf(returnResult) != -1){
			isSuccessful = true;
		}else if( globalResult != null && !"".equals(globalResult) && globalResult.indexOf("NAK") != -1){
			LogFile.getInstance().info("ComPDUImpl: isCommandPassed(String command,String returnResult) : command=r,found NAK,enter isFoundPassThruPDU = true;");
			isFoundPassThruPDU = true;

			if(isFoundPassThruPDU){
				if (comPort.isPortOpen()) {
					comPort.closePort();
				}
				return true;
			}
		}
		
		return isSuccessful;
	}
	
	/**
	 * Sends admin and expects Password, sends admin again and expects an rPDU prompt, then sends
	 * passthru and expects Entry Pass Through Mode. Each step gets at most two tries, and a failed
	 * step skips the rest. The port is closed on every path.
	 */
	public boolean isAllCommandsPassed(){
	
		boolean result = false;
	
		if(isFoundPDU){

			LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=admin\r VS expected Result=Password");
			//输入admin\r，期望返回Password
			boolean isSuccessful = isCommandPassed("admin\r","Password");
			
			if(!isSuccessful){
				LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=admin\r again VS expected Result=Password");
				isSuccessful = isCommandPassed("admin\r","Password");
			}
			
			if(isSuccessful){

				LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=admin\r VS expected Result=rPDU");
				isSuccessful = isCommandPassed("admin\r","rPDU");
				
				if(!isSuccessful){
					LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=admin\r again VS expected Result=rPDU");
					isSuccessful = isCommandPassed("admin\r","rPDU");
				}
			}

			if(isSuccessful){

				LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=apassthru\r VS expected Result=Entry Pass Through Mode");
				isSuccessful = isCommandPassed("passthru\r","Entry Pass Through Mode");
		
				if(!isSuccessful){
					LogFile.getInstance().info("ComPDUImpl: isAllCommandsPassed() : command=apassthru\r again VS expected Result=Entry Pass Through Mode");
					isSuccessful = isCommandPassed("passthru\r","Entry Pass Through Mode");
				}
				
				if(isSuccessful){
					result = true;
				}
			}
		}
		
		if (comPort.isPortOpen()) {
			comPort.closePort();
		}
		
		return result;
	}


	public void closePort(){
		
		if(comPort.isPortOpen()){
			LogFile.getInstance().debug("ComPDUImpl: closePort() :really close port begin");
			comPort.closePort();
			LogFile.getInstance().debug("ComPDUImpl: closePort() :really close port end");
		}
	}
	
	public boolean isAutoSearch() {
		return isAutoSearch;
	}
	
	public void setAutoSearch(boolean isAutoSearch) {
		this.isAutoSearch = isAutoSearch;
	}
	
	public boolean isFoundPassThruPDU() {
		return isFoundPassThruPDU;
	}

	/**
	 * Reopens the port and runs up to two rounds of ESC, a 1.5 s pause, then a carriage return,
	 * stopping at the first reply containing NAK. The port is left open on return, so the caller
	 * closes it.
	 */
	public boolean isFoundNak() {
		
		boolean result = false;
		
		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		comPort.openPort(9600);
				
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundNak() : cannot open this Com");
			return false;
		}

		//先发ESC，再发\r，最多两轮
		for (int i = 0; i < 2; i++) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundNak() : i=" + i);
			result = isCommandPassed("\u001b","NAK");
			if(result){
				break;
			}
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			result = isCommandPassed("\r","NAK");
			if(result){
				break;
			}
		}

		return result;
	}
	
	/**
	 * Sends up to two carriage returns 1.5 s apart and stops at the first reply with Username; a
	 * NAK reply also counts as true. The port is left open unless that NAK closed it.
	 */
	public boolean isFoundUserName() {
		
		boolean result = false;
		
		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		comPort.openPort(9600);
				
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundUserName() : cannot open this Com");
			return false;
		}

		//发\r，最多两次
		for (int i = 0; i < 2; i++) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundUserName() : i=" + i);
			result = isCommandPassed("\r","Username");
			if(result){
				break;
			}
			
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
