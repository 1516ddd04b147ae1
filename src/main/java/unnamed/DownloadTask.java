/*
 * Fetches the bytes for one url, trying the disk cache before the network. download wraps either
 * the bytes or the thrown error in a FetchResult. a(Object) hands that result to every callback
 * ImageLoader queued for the url. It then removes the url's entry, so a later request starts a new
 * download.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Exchanger;

final class DownloadTask extends AsyncTask {
    private final String url;
    private final ImageLoader loader;

    public DownloadTask(final ImageLoader loader, final String url) {
        this.loader = loader;
        this.url = url;
    }

    private FetchResult download() {
        FetchResult callResult;
        try {
            DiskCache diskCache = this.loader.diskCache;
            byte[] data = null;
            if (diskCache != null) {
                // Blocks until the disk cache lookup hands back its bytes (or null).
                Exchanger exchanger = new Exchanger();
                ExchangeCallback cacheCallback = new ExchangeCallback(this, exchanger);
                diskCache.executor.execute(new DiskReadTask(diskCache, this.url, cacheCallback));
                // Passing null receives the bytes that ExchangeCallback hands over once
                // DiskReadTask reports back. A cache miss gives null, which falls through to the
                // network.
                data = (byte[]) exchanger.exchange(null);
            }

            if(data == null) {
                // Protocol-relative urls, such as //host/img.png, are fetched over https.
                String url = this.url.startsWith("//") ? "https:" + this.url : this.url;
                HttpResponse resp = HttpClient.a().a(url);
                // Any error status (400 and up) is turned into an error here.
                if (resp.a >= 400) throw new IOException("Http " + resp.a);

                data = resp.b;
                // Only payloads smaller than half of maxBytes are written back. With maxBytes
                // 1000000, a 600000-byte image is not cached.
                if (diskCache != null && data.length < diskCache.maxBytes / 2) {
                    diskCache.executor.execute(new CacheWriteTask(diskCache, this.url, data));
                }
            }
            callResult = new FetchResult(data, null);
        } catch (Throwable e) {
            callResult = new FetchResult(null, e);
        }

        return callResult;
    }

    @Override
    protected final Object a() {
        return this.download();
    }

    @Override
    protected final void a(Object result) {
        FetchResult callResult = (FetchResult)result;
        Map pendingCallbacks = this.loader.pendingCallbacks;
        synchronized(pendingCallbacks) {
            List pendingCallback = (List)pendingCallbacks.get(this.url);
            if(pendingCallback != null) {
                Iterator iterator = pendingCallback.iterator();

                while(iterator.hasNext()) {
                    Callback callback = (Callback)iterator.next();
                    callback.a(callResult);
                }
            }

            // The entry is removed inside the same lock, so a callback added after delivery starts
            // a new download instead of waiting forever.
            pendingCallbacks.remove(this.url);
        }

    }

}
