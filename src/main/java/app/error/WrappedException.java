/*
 * Checked exception that carries another exception as its cause.
 */
package app.error;

public final class WrappedException extends Exception {
	
	public WrappedException(Exception exception) {
		super(exception);
	}
	
}
