// Stand-in for the Play services ads request: carries nothing.
package unnamed;

public final class AdRequest {
    AdRequest() {
    }
}
