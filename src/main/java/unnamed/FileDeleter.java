package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import countdown.calendar.lite.R;

import java.io.File;
import java.util.List;

/**
 * Deletes chosen backup files and notifies the media scanner about each path.
 */
public final class FileDeleter {
    MediaScannerConnection scanner = null;

    /**
     * Deletes the files
     * @param context The context
     * @param fileNames The list of files to be deleted
     * @param rootDir The root directory
     * @param subDir The sub-directory
     * @param isInternal true if the memory is internal
     * @return true if the operation is successful
     */
    public final Boolean deleteFiles(
            final Context context, final List<String> fileNames, final String rootDir,
            final String subDir, Boolean isInternal) {
        // A null or empty list, or a null directory, returns false without touching storage.
        if ((fileNames == null) || (fileNames.size() == 0) || (rootDir == null) || (subDir == null)) {
            return false;
        }

        boolean err = false;

        // A null flag counts as external storage.
        if (isInternal == null) {
            isInternal = false;
        }

        if (!isInternal) {
            final StorageState storageState = new StorageState();
            final Integer state = storageState.getState();

            // Checking the state of the external storage
            if (state == null) {
                // It is unknown, so we exit
                return false;
            }

            // External deletion goes ahead only for the mounted state. A null state or any other value
            // returns false.
            if (!state.equals(storageState.stateMounted)) {
                // The external storage is not available and we exit
                return false;
            }
        }

        // Internal uses the app files directory, external the public storage root.
        final String sdPath = (isInternal) ? context.getFilesDir()
                .toString() : Environment.getExternalStorageDirectory()
                .toString();

        // The folder with backup copies of databases
        final File backupDir = new File(sdPath + "/" + rootDir + "/" + subDir);
        if (backupDir.exists()) {
            for (final String fileName : fileNames) {
                final File file = new File(backupDir, fileName);
                try {
                    if (file != null) { 
                        if (file.exists()) {
                            // A false result from delete does not count as an error. Only
                            // exceptions set err.
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    err = true;
                }

                try {
                    final String path = file.getAbsolutePath();
                    
                    // Each iteration closes the previous connection before opening one for this
                    // file, so at most one connection is held.
                    disconnectScanner();
                    
                    try {
                    	this.scanner = new MediaScannerConnection(context,
                                new DeleteScannerClient(this, path));
                        this.scanner.connect();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                try {
                    // The broadcast always names the external storage root, also when deleting
                    // internal files.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, Uri
                                    .parse("file://"
                                            + Environment
                                                    .getExternalStorageDirectory())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // The toast is shown for every listed name, whether or not the file existed.
                Toast.makeText(
                        context,
                        TimeFormatter.getStringResource(context,
                                R.string.the_file_was_deleted)
                                + ": " + fileName,
                        Toast.LENGTH_SHORT).show();
            }

            // True only when no file raised an exception.
            return !err;
        }
        
        // A missing backup folder returns false.
        return false;
    }
    
    /**
     * Closes the media scanner connection. The scanner is supposed to be already started.
     */
    void disconnectScanner() {
        if (this.scanner != null) {
            this.scanner.disconnect();
        }
        
        this.scanner = null;
    }
}
