/*
 * Wraps a caught exception as the cause of a checked data-access failure.
 */
package app.data.error;

public final class DataAccessException extends Exception
{
	public DataAccessException(Exception e)
	{
		super(e);
		
	}
}
