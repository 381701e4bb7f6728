/*
 * Constructor ignores its int argument; the class keeps no state.
 */
package app.util2;

public final class EmptyHolder {
    public EmptyHolder(int value) {
    }
}
