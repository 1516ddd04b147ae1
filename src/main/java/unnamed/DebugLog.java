/*
 * Builds a debug line prefixed with the class's simple name.
 */
package unnamed;

public final class DebugLog {

    public void log(final String debug) {
        new StringBuilder().append(getClass().getSimpleName()).append(" -> ").append(debug);
    }
}
