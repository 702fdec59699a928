/*
 * Replacement for javax.comm.SerialPort (Java Communications API, served by no
 * registry), handing on to com.fazecast:jSerialComm: the streams and settings of the
 * jSerialComm port behind a COM name of stubs/comm.properties. While a listener is
 * added, a small thread watches the port (bytesAvailable(), getCTS(), getDSR()) every
 * 10 ms and fires the events asked for with notifyOn...: DATA_AVAILABLE as long as
 * bytes wait to be read, CTS and DSR when the line changes.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort {

	private static final int WATCH_INTERVAL = 10;

	private String name;

	private com.fazecast.jSerialComm.SerialPort port;

	private volatile SerialPortEventListener listener;

	//the thread firing the events to the listener, null when none
	private volatile Thread eventThread;

	private volatile boolean notifyData = false;
	private volatile boolean notifyCts = false;
	private volatile boolean notifyDsr = false;

	SerialPort(String name, com.fazecast.jSerialComm.SerialPort port) {
		this.name = name;
		this.port = port;
		//as with javax.comm, a read waits for data with no time limit
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
	}

	public InputStream getInputStream() throws IOException {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException {
		if (this.listener != null) {
			throw new TooManyListenersException(name + " already has a listener");
		}
		this.listener = listener;
		Thread thread = new Thread(this::watch, "SerialPort " + name);
		thread.setDaemon(true);
		eventThread = thread;
		thread.start();
	}

	public void removeEventListener() {
		listener = null;
		eventThread = null;
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyData = enable;
	}

	public void notifyOnCTS(boolean enable) {
		notifyCts = enable;
	}

	public void notifyOnDSR(boolean enable) {
		notifyDsr = enable;
	}

	/**
	 * @param stopBits javax.comm's values: 1, 2, 3 (1.5)
	 * @param parity 0 none, 1 odd, 2 even, 3 mark, 4 space
	 */
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		int jscStopBits = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		if (stopBits == 2) {
			jscStopBits = com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS;
		} else if (stopBits == 3) {
			jscStopBits = com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS;
		}
		if (!port.setComPortParameters(baudRate, dataBits, jscStopBits, parity)) {
			throw new UnsupportedCommOperationException(name + ": " + baudRate + "," + dataBits + "," + stopBits + "," + parity);
		}
	}

	/**
	 * @param flowcontrol javax.comm's bits: 1 RTS/CTS in, 2 RTS/CTS out, 4 XON/XOFF in, 8 XON/XOFF out
	 */
	public void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException {
		int jscFlow = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;
		if ((flowcontrol & 1) != 0) {
			jscFlow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		}
		if ((flowcontrol & 2) != 0) {
			jscFlow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		}
		if ((flowcontrol & 4) != 0) {
			jscFlow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
		}
		if ((flowcontrol & 8) != 0) {
			jscFlow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
		}
		if (!port.setFlowControl(jscFlow)) {
			throw new UnsupportedCommOperationException(name + ": flow control " + flowcontrol);
		}
	}

	public void close() {
		removeEventListener();
		port.closePort();
	}

	//runs in eventThread until the listener is removed
	private void watch() {
		Thread self = Thread.currentThread();
		boolean cts = port.getCTS();
		boolean dsr = port.getDSR();
		while (eventThread == self) {
			if (notifyData && port.bytesAvailable() > 0) {
				fire(SerialPortEvent.DATA_AVAILABLE);
			}
			if (port.getCTS() != cts) {
				cts = !cts;
				if (notifyCts) {
					fire(SerialPortEvent.CTS);
				}
			}
			if (port.getDSR() != dsr) {
				dsr = !dsr;
				if (notifyDsr) {
					fire(SerialPortEvent.DSR);
				}
			}
			try {
				Thread.sleep(WATCH_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void fire(int eventType) {
		SerialPortEventListener target = listener;
		if (target != null) {
			target.serialEvent(new SerialPortEvent(this, eventType));
		}
	}
}
