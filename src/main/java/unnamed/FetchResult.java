/*
 * Holds the outcome of one download: either the bytes or the error.
 */
package unnamed;

public final class FetchResult {
    final byte[] data;
    private final Throwable error;

    public FetchResult(final byte[] data, final Throwable error) {
        this.data = data;
        this.error = error;
    }
}
