/*
 * Replacement for javax.comm.SerialPortEventListener (Java Communications API, served by
 * no registry); the events come from com.fazecast:jSerialComm through SerialPort.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

	public void serialEvent(SerialPortEvent event);
}
