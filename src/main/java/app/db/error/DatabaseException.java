/*
 * Checked exception carrying the underlying failure as its cause.
 */
package app.db.error;

public final class DatabaseException extends Exception {
    public DatabaseException(Exception ex) {
        super(ex);
    }
}
