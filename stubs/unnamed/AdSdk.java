// Stand-in for the Play services ads start-up call: does nothing.
package unnamed;

import android.content.Context;

final class AdSdk {
    static void initialize(Context context) {
    }
}
