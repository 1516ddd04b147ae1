// Stand-in for the Play services ads banner sizes (obfuscated names).
package unnamed;

public final class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
