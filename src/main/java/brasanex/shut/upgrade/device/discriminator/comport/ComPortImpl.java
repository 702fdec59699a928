/*
 * Wraps one javax.comm serial port for request/reply text exchanges. openPort finds the port by
 * name, opens it, registers this object as its event listener and sets 8 data bits, 1 stop bit, no
 * parity and no flow control. sendCommand writes the bytes and polls, while serialEvent, called on
 * the comm library's event thread, stores the reply in globalResult and sets isReadDataEnd. Those
 * two fields are the hand-off between the threads. closePort removes the listener, so a later
 * openPort can register it again.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;

public class ComPortImpl implements ComPort,SerialPortEventListener {

	
	
	
	/**
	 * Set true by openPort only after a successful open, and cleared by closePort; every open and
	 * close decision in this class depends on it.
	 */
	private boolean isPortOpen;
	private String portName = ""; //"COM1"
	private SerialPort serialPort;

	//for com read port
	private OutputStream outputStream;
	private InputStream inputStream;

	/**
	 * Length in ms of one reply wait window in sendCommand, which polls with 100 ms sleeps, so a
	 * window spans about two sleeps.
	 */
	private static final int READ_DATA_TIME = 200;

	/**
	 * Most bytes taken from the input stream per DATA_AVAILABLE event in block mode.
	 */
	private static final int bufferLength = 300;

	private byte[] readBuffer = new byte[bufferLength];

	/**
	 * Set by serialEvent when a block chunk is stored or a carriage return is read in one-byte
	 * mode; sendCommand clears it before each wait and stops polling once it is true.
	 */
	private boolean isReadDataEnd = false;

	//一个byte，一个byte发送
	private boolean isOneByteOnce = true; 
	private int bytesNumber = 0;

	/**
	 * Latest reply text: in block mode each event replaces it with that event's chunk, and in
	 * one-byte mode each byte is appended.
	 */
	private String globalResult = "";

	/**
	 * Holds a chunk only until it is copied to globalResult, after which it is emptied.
	 */
	private String tempResult = "";

	//0: wait for the reply after sending a command
	private int returnResultMode = 0;

	//delay in ms between bytes when sending one byte at a time
	private int delay = 10;

	/**
	 * Only records the settings; the port is not touched until openPort.
	 */
	public ComPortImpl(String portName,boolean isOneByteOnce,int returnResultMode) {

		LogFile.getInstance().debug("ComPortImpl: (boolean isOneByteOnce,int returnResultMode) : " + "isOneByteOnce=" + isOneByteOnce + " VS returnResultMode=" + returnResultMode);

		this.portName = portName;
		this.isOneByteOnce = isOneByteOnce;
		this.returnResultMode = returnResultMode;
		
	}

	/**
	 * Writes the command in one call, or one byte at a time with delay ms between bytes, then
	 * flushes. In mode 0 it waits one 200 ms window for serialEvent, and if globalResult is still
	 * empty it waits a second window. A silent device therefore costs about 400 ms and yields an
	 * empty string. A null or empty command sends nothing and returns the previous globalResult.
	 * Write errors are only logged, and the wait still runs.
	 */
	public String sendCommand(String command) {

		LogFile.getInstance().info("ComPortImpl: sendCommand(String command) : "+"command=" + command);

		LogFile.getInstance().info("ComPortImpl: sendCommand(String command) : "+ "isOneByteOnce=" + isOneByteOnce);
		
		if (command == null || "".equals(command)) {
			
		} else {
			byte[] bytedata = command.getBytes();	
			
			if (!isOneByteOnce) {
				try {
					outputStream.write(bytedata);
				} catch (Exception e) {
					LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"write.e1=" + e.toString());
				}
			} else {
				for (int i = 0; i < command.length(); i++) {
					
					try {
						outputStream.write(bytedata[i]);
					} catch (Exception e) {
						LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"write.e2=" + e.toString());
					}
					
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
					}
				
				}
			}
			
			try {
				outputStream.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// Emptied after the write, so the check after the first window treats an empty value
			// as no reply to this command.
			globalResult = "";
			LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"RETURN_RESULT_MODE_YES=0");

			//only wait for the reply in mode 0
			if (returnResultMode == 0) {
				LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"read data begin");

				long currentTime = System.currentTimeMillis();
				isReadDataEnd = false;
				while (System.currentTimeMillis() - currentTime < READ_DATA_TIME
						&& !isReadDataEnd) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			
				// The second window runs only when nothing has arrived; a partial reply in
				// one-byte mode ends the wait after the first window.
				if("".equals(globalResult)){
					
					//no reply yet, wait again
					isReadDataEnd = false;
					currentTime = System.currentTimeMillis();
					
					while (System.currentTimeMillis() - currentTime < READ_DATA_TIME
							&& !isReadDataEnd) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}

				}

				LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"read data end");
			}
		}

		LogFile.getInstance().debug("ComPortImpl: sendCommand(String command) : "+"globalResult=" + globalResult);
		
		return globalResult;
	}

	/**
	 * Writes without waiting for a reply and without resetting globalResult. In one-byte mode it
	 * pauses 40 ms between bytes, and it always pauses a fixed 400 ms after the flush.
	 */
	public void sendCommandOnly(String command){

		LogFile.getInstance().info("ComPortImpl: sendCommandOnly(String command) : "+ "command=" + command);

		byte[] bytedata = command.getBytes();
	
		LogFile.getInstance().info("ComPortImpl: sendCommandOnly(String command) : "+ "isOneByteOnce=" + isOneByteOnce);
		
		if (!isOneByteOnce) {
			try {
				outputStream.write(command.getBytes());
			} catch (Exception e) {
				LogFile.getInstance().debug("ComPortImpl: sendCommandOnly(String command) : "+"write.e1=" + e.toString());
			}
		} else {
			for (int i = 0; i < command.length(); i++) {
				try {
					outputStream.write(bytedata[i]);
				} catch (Exception e) {
					LogFile.getInstance().debug("ComPortImpl: sendCommandOnly(String command) : "+"write.e2=" + e.toString());
				}
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
				}
			}
		}
		
		try {
			outputStream.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			Thread.sleep(400);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Baud rates outside 2400 to 19200 fall back to 2400, so 9600 is used as given while 115200
	 * becomes 2400. Nothing happens if the port is already open. If no serial port has the
	 * configured name, or the open fails within 2000 ms, isPortOpen stays false for callers to
	 * check. Failures getting streams, registering the listener or setting parameters are only
	 * logged, and the port stays marked open.
	 */
	public void openPort(int iBaudRate) {

		int tempBaudRate = iBaudRate;

		if (tempBaudRate < 2400 || tempBaudRate > 19200) {
			tempBaudRate = 2400;
		}

		if (!isPortOpen) {

			Enumeration portList = CommPortIdentifier.getPortIdentifiers();
			CommPortIdentifier portId;

			while (portList != null && portList.hasMoreElements()) {
				portId = (CommPortIdentifier) portList.nextElement();

				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
				{
					if (portName.equals(portId.getName())) {
						try {
							LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+portName+ ",baudrate=" + tempBaudRate+ ", threadid="+ Thread.currentThread().getId());
							//open timeout is 2000ms
							serialPort = (SerialPort) portId.open("Upgrade",2000);	
							isPortOpen = true;
							LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"opened successfully!");
						} catch (Exception e) {
							if (Debug.isDebug()) {
								e.printStackTrace();
							}
							
							LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"opened failed : exception="+ e.toString());
						
							isPortOpen = false;
						}
						
						if (isPortOpen) {
							try {
								inputStream = serialPort.getInputStream();
							} catch (IOException e) {
								LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"getInputStream I/O error");
							}
							try {
								outputStream = serialPort.getOutputStream();
							} catch (IOException e) {
								LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"getOutputStream I/O error");
							}
							try {
								// javax.comm allows one listener per port, so closePort has to
								// remove this one before another open can add it.
								serialPort.addEventListener(this);
							} catch (TooManyListenersException e) {
								LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"addEventListener error");
							}
							
							try {

								// Only DATA_AVAILABLE is acted on; CTS and DSR events still reach
								// serialEvent and fall through to the ignored cases.
								serialPort.notifyOnDataAvailable(true);
								serialPort.notifyOnCTS(true);
								serialPort.notifyOnDSR(true);
							} catch (Exception e) {
								
								LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"serial port exception:" + e.toString());
							}
							try {

								// These arguments equal javax.comm DATABITS_8, STOPBITS_1 and
								// PARITY_NONE; flow control mode 0 is FLOWCONTROL_NONE.
								serialPort.setSerialPortParams(tempBaudRate,8,1,0);
								serialPort.setFlowControlMode(0);

							} catch (Exception e) {
								LogFile.getInstance().debug("ComPortImpl: "+"openPort(int iBaudRate) : "+"UnsuppotedCommOperation error");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Removes the listener, closes the port and drops the reference, then pauses 100 ms, so a
	 * reopen straight afterwards, as the probes do, comes at least 100 ms later. It does nothing
	 * when the port is not open.
	 */
	public void closePort() {
		if (isPortOpen) {
			if (serialPort != null) {
				try {
					serialPort.removeEventListener();
				} catch (Exception e) {
					if(Debug.isDebug()){
						e.printStackTrace();
					}
				}
				serialPort.close();
				serialPort = null;
				LogFile.getInstance().debug("ComPortImpl: "+"closePort(),port=" + portName+ ", threadid="+ Thread.currentThread().getId());
			}
			isPortOpen = false;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Runs on the javax.comm event thread. For DATA_AVAILABLE it first sleeps 100 ms so more bytes
	 * can queue. In one-byte mode it then appends one byte and marks the end on a carriage return.
	 * In block mode it reads up to 300 bytes, decodes them with the platform charset and stores
	 * the text. All other event types are ignored.
	 */
	public void serialEvent(SerialPortEvent event) {

		LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : " + "begin");
		
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:

			try {
				LogFile.getInstance().debug("---8888----");
				LogFile.getInstance().debug("serialEvent[" + event.getEventType() + "],wait 0.1s");
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			if (isOneByteOnce) {
				int readCharNumber = 0;
				try {
					readCharNumber = inputStream.read();
				} catch (IOException e) {
				}

				// A negative read means end of stream, and nothing is stored.
				if (readCharNumber < 0) {
					break;
				}

				globalResult += (char) readCharNumber;

				//13,carriage return
				if (readCharNumber == 13) {
					isReadDataEnd = true;
				}
				
			} else {

				LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ "have data arrived to read");

				readBuffer = new byte[bufferLength];

				//-1 means no data
				try {
					bytesNumber = inputStream.read(readBuffer, 0,bufferLength);
				} catch (IOException e) {
					LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ "read more bytes error!!!");
				}
				LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ "bytesNumber=" + bytesNumber);
			
				// To prevent buffer overflow
				if (bytesNumber > bufferLength || bytesNumber <= 0) {
					LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ " Input buffer overflow!");
					break;
				}
	
				if (bytesNumber < bufferLength) {
					readBuffer[bytesNumber] = 13;
				}
				
				if (bytesNumber >= 1) {
					// Only the first bytesNumber bytes are copied. Example: a 9-byte chunk
					// "Username:" becomes globalResult, and a second chunk within the same wait
					// replaces it instead of being appended.
					byte[] temp = new byte[bytesNumber];
					System.arraycopy(readBuffer, 0, temp, 0, bytesNumber);
					String oneTimeString = new String(temp);
					
					LogFile.getInstance().info("ComPortImpl: serialEvent(SerialPortEvent event) : "+ " oneTimeString="+ oneTimeString);
					
					tempResult += oneTimeString;		
					LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ " tempResult="+ tempResult );

					LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : "+ "read end char");

					globalResult = tempResult;
					tempResult = "";
					isReadDataEnd = true;
				}
			}

			LogFile.getInstance().info("ComPortImpl: serialEvent(SerialPortEvent event) : "+ "globalResult=" + globalResult);

			LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : " + "end");
			
			break;

		case SerialPortEvent.BI:
		case SerialPortEvent.OE:
		case SerialPortEvent.FE:
		case SerialPortEvent.PE:
		case SerialPortEvent.CD:
		case SerialPortEvent.CTS:
		case SerialPortEvent.DSR:
		case SerialPortEvent.RI:
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			break;
		}
	}
	
	public boolean getIsOneByteOnce() {
		return isOneByteOnce;
	}

	public void setIsOneByteOnce(boolean isOneByteOnce) {
		this.isOneByteOnce = isOneByteOnce;
	}

	public int getReturnResultMode() {
		return returnResultMode;
	}

	public void setReturnResultMode(int returnResultMode) {
		this.returnResultMode = returnResultMode;
	}

	public String getGlobalResult() {
		return globalResult;
	}

	public void setGlobalResult(String globalResult) {
		this.globalResult = globalResult;
	}

	public boolean isPortOpen() {
		return isPortOpen;
	}

	public void setPortOpen(boolean isPortOpen) {
		this.isPortOpen = isPortOpen;
	}
	
	/**
	 * Only prints and logs a message; no port is opened.
	 */
	public static void main(String args[]) {
		System.out.println("ComPortImpl: main() : " + "command=\r");
		LogFile.getInstance().debug("ComPortImpl: main() : " + "command=\r");
	}
}
