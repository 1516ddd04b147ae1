// Stand-in for the Play services ads listener (obfuscated member names); the stand-in ads never call it.
package unnamed;

public abstract class AdListener {
    // loaded
    public void a() {
    }

    // failed to load
    public void a(int errorCode) {
    }

    // opened
    public void b() {
    }

    // closed
    public void c() {
    }

    // left application
    public void d() {
    }
}
