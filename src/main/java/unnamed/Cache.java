/*
 * Key-value contract: put stores an object under a key, and get looks it up.
 */
package unnamed;

public interface Cache {
    public void put(final Object key, final Object value);

    public Object get(final Object key);
}
