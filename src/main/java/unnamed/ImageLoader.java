/*
 * Combines image requests by url. Callbacks are queued per url in pendingCallbacks, and the
 * DownloadTask started for the first request delivers its result to all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {
    static final String TAG;

    static {
        TAG = ImageLoader.class.getSimpleName();
    }

    /**
     * Locked on its own monitor here and in DownloadTask. Maps each url to the list of callbacks
     * waiting for it.
     */
    final Map pendingCallbacks = new HashMap();
    DiskCache diskCache;

    public final void requestLoad(final String url, final Callback callback) {
        synchronized(this.pendingCallbacks) {
            List pendingCallback = (List) this.pendingCallbacks.get(url);
            boolean hasPendingCallback = pendingCallback != null;
            if(hasPendingCallback) {
                pendingCallback.add(callback);
            } else {
                List callbacks = new ArrayList();
                callbacks.add(callback);
                this.pendingCallbacks.put(url, callbacks);
          }

            // Only the first request for a url starts a download; later ones wait for its result.
            if(!hasPendingCallback) {
                new DownloadTask(this, url).a(new Void[]{null});
            }

        }
    }
}
