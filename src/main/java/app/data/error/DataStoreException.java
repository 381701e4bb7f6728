/*
 * Wraps a caught exception as the cause of a checked data-store failure.
 */
package app.data.error;

public final class DataStoreException extends Exception {
	public DataStoreException(Exception e)
	{
		super(e);
	}

}
