/*
 * Immutable holder for two int values.
 */
package unnamed;

final class IntPair {
    final int first;
    final int second;

    IntPair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }
}
