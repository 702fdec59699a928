/*
 * Replacement for javax.comm.UnsupportedCommOperationException (Java Communications API,
 * served by no registry): com.fazecast:jSerialComm refused a port setting.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
