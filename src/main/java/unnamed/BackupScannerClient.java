/*
 * Callback that asks the media scanner to scan one new backup file once DatabaseBackup's
 * connection is up, then closes that connection when the scan completes.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class BackupScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final DatabaseBackup owner;
    private final String path;
    
    BackupScannerClient(final DatabaseBackup owner,
            final String path) {
        this.owner = owner;
        this.path = path;
    }
    
    @Override
    public final void onMediaScannerConnected() {
        // The owner may have already cleared its scanner, and then nothing is scanned.
        if (this.owner.scanner != null) {
            this.owner.scanner.scanFile(this.path, null);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        this.owner.disconnectScanner();
    }
}
