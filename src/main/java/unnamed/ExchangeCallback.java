/*
 * Passes the value it receives, as a byte array, through the Exchanger to the DownloadTask thread
 * that is blocked in download.
 */
package unnamed;

import java.util.concurrent.Exchanger;

final class ExchangeCallback implements Callback {
    ExchangeCallback(final DownloadTask download, final Exchanger cacheCallback) {
        this.download = download;
        this.exchanger = cacheCallback;
    }

    final DownloadTask download;
    final Exchanger exchanger;

    @Override
    public final void a(final Object result) {
        byte[] data = (byte[])result;

        try {
            this.exchanger.exchange(data);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

    }
}
