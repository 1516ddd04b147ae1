package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists backup files and replaces the app database with one of them, then asks the media scanner
 * to index the restored file.
 */
public final class DatabaseRestorer {
    private Button refreshButton = null;
    MediaScannerConnection scanner = null;

    /**
     * The constructor
     * @param refreshButton The button clicked after the restoring
     */
    public DatabaseRestorer(final Button refreshButton) {
        this.refreshButton = refreshButton;
    }
    
    /**
     * Copies the file
     * @param src The source
     * @param dst The destination
     * @throws IOException
     */
    private static void copyFile(final File src, final File dst) throws IOException {
        final InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            final byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. FileOutputStream truncates any
            // existing destination, so it is overwritten.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
    
    /**
     * Makes the list of the files to be restored
     * @param privateDir The base directory
     * @param flashDir The application directory
     * @param backupSubDir The backup sub-directory
     * @return The map of the file names to their sizes
     */
    public final Map listFileSizes(final String privateDir,
        final String flashDir, final String backupSubDir) {
        // Returns null for any null argument, a missing directory or a failed listing. Callers get
        // null there, not an empty map.
        if ((privateDir != null) && (flashDir != null) && (backupSubDir != null)) {
            // For example, "/data/x", "CountdownCalendar" and "Backup" give
            // "/data/x/CountdownCalendar/Backup".
            final File backupDir =
                new File(
                    privateDir + "/" + flashDir + "/" + backupSubDir);

            if (backupDir.exists()) {
                final Map<String, Long> result = new HashMap<String, Long>();

                // Construct a file filter
                final FilenameFilter filter = new BackupFileFilter(this);

                // This filter returns only backup files and directories.
                final String[] backupFiles = backupDir.list(filter);

                if (backupFiles != null) {
                    // for each item define the file size in bytes
                    for (int i = 0; i < backupFiles.length; i++) {
                        final File file = new File(backupDir, backupFiles[i]);
                        // -1 is kept only when no File exists. File.length itself returns 0 for a
                        // missing entry.
                        Long size = -1L;
                        if (file != null) {
                            size = file.length();
                        }
                        // Keys are bare names relative to the backup directory, not full paths.
                        // Accepted subdirectories are listed too.
                        result.put(backupFiles[i], size);
                    }

                    return result;
                }
            }
        }

        return null;
    }
    
    /**
     * Closes the media scanner connection
     */
    void disconnectScanner() {
        // Can be called when no scanner is open. The field is always cleared afterwards.
        if (this.scanner != null) {
            this.scanner.disconnect();
        }
        
        this.scanner = null;
    }

    /**
     * Gets the file (a backup copy of the database) and replaces the current database by its copy.
     * @param context The context
     * @param file The file to be copied
     * @return true to show that the operation is successful
     */
    protected final boolean restoreDatabase(final Context context, final File file) {
        // Any exception returns false. The current database file is overwritten only once the
        // source file is open.
        try {
            // Creating the file to which the data will be copied
            final String dbPath = context.getDatabasePath(CountdownDatabaseHelper
                .DATABASE_NAME).getPath();
            final File destination = new File(dbPath);

            // Copying data to the destination file
            copyFile(file, destination);

            // Before KitKat a media-mounted broadcast is sent for the restored file. On later
            // versions only the scanner connection below is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                final Intent intent =
                    new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + destination.getAbsolutePath()));
    
                context.sendBroadcast(intent);
            }

            final String path = destination.getAbsolutePath();
            
            // Any earlier connection is closed first, so the field holds at most one scanner.
            disconnectScanner();
            
            try {
            	// The client scans the path once connected and disconnects when the scan
            	// completes.
            	this.scanner = new MediaScannerConnection(context,
                    new RestoreScannerClient(this, path));
                // A scanner failure is only logged, and the restore still returns true.
                this.scanner.connect();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // To reflect the changes of the DB in the UI
            if (this.refreshButton != null) {
                // Clicking the button reflects the restored data in the UI. This is skipped when
                // no button was given.
                this.refreshButton.performClick();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
