// Stand-in for the AppBrain banner listener (obfuscated member names).
package unnamed;

public interface AppBrainAdListener {
    // click
    void a();

    // request done
    void a(boolean adAvailable);
}
