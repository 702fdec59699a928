/*
 * Replacement for javax.comm.PortInUseException (Java Communications API, served by
 * no registry): the port could not be opened through com.fazecast:jSerialComm.
 */
package javax.comm;

public class PortInUseException extends Exception {

	public PortInUseException(String message) {
		super(message);
	}
}
