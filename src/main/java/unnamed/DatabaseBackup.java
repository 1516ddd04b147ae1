package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import countdown.calendar.lite.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the database file to CountdownCalendar/Backup, on external storage when its state is 0,
 * otherwise in the app files directory. Returns a message for the user.
 */
public final class DatabaseBackup {
    private static final String ROOT_PROJECT_DIR = "CountdownCalendar";
    private static final String PROJECT_SUBDIR = "Backup";
    /**
     * HH is the hour from 0 to 23. Names have one-second resolution, so two backups within the
     * same second write the same file.
     */
    private static final String BACKUP_FILE_DATETIME_TEMPLATE = "yyyy-MM-dd--HH-mm-ss";
    private static final String BACKUP_PREFIX = "cc-";
    private static final String BACKUP_FILE_EXTENSION = ".bck";

    MediaScannerConnection scanner = null;
    
    /**
     * Creates a directory and makes a backup copy of the database.
     * @param context The context
     * @return The message to the user showing whether the backup was successfully created or not.
     */
    public final String backupDatabase(final Context context) {
        File dir = null;
        boolean err = false;
        // The constant is never null, so err always stays false here.
        if (ROOT_PROJECT_DIR == null) {
            // Can not save
            err = true;
        } else {
            // Check flash card
            final StorageState firstCheck = new StorageState();
            final Integer firstState = firstCheck.getState();
            boolean useExternal = false;

            // A null or non-zero state falls back to internal storage.
            if (firstState != null) {
                if (firstState.equals(0)) {
                    useExternal = true;
                }
            }

            String sdPath = (useExternal) ? Environment
                    .getExternalStorageDirectory().toString() : context
                    .getFilesDir().toString();

            // Create the application folder
            dir = new File(sdPath + "/" + ROOT_PROJECT_DIR);
            // The result of mkdirs is not checked. A failure shows up later when the output file
            // cannot be opened.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Create the folder for storing backup copies of databases
            if (PROJECT_SUBDIR != null) {
                dir = new File(sdPath + "/" + ROOT_PROJECT_DIR + "/"
                        + PROJECT_SUBDIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        if (err) {
            // The result of backing up databases.
            return TimeFormatter.getStringResource(context,
                    R.string.an_error_occurred_while_saving_the_file_check_the_flash_card);
        }
        // Check if we can use the flash card to save data
        final StorageState secondCheck = new StorageState();
        // The state is read again. The path below uses this result, not the one used to create the
        // folders.
        final Integer secondState = secondCheck.getState();
        boolean saveExternal = (secondState.equals(0));

        final String sdPath = (saveExternal) ? Environment
                .getExternalStorageDirectory().toString() : context
                .getFilesDir().toString();
        final String bkpTime = new SimpleDateFormat(
                BACKUP_FILE_DATETIME_TEMPLATE, Locale.getDefault())
                .format(new Date());

        final String resultPath = sdPath + "/" + ROOT_PROJECT_DIR + "/" + PROJECT_SUBDIR
                + "/" + BACKUP_PREFIX + bkpTime + BACKUP_FILE_EXTENSION;
        
        // For external storage the message omits the storage root, e.g.
        // "CountdownCalendar/Backup/cc-….bck". For internal storage it gives the full path.
        final String shortPath = ((saveExternal) ? "" : (sdPath + "/"))
            + ROOT_PROJECT_DIR + "/" + PROJECT_SUBDIR + "/" + BACKUP_PREFIX
            + bkpTime + BACKUP_FILE_EXTENSION;

        try {
            // Building the path to the database
            final File backupFile = new File(resultPath);
            final String dbPath = context.getDatabasePath(CountdownDatabaseHelper
                .DATABASE_NAME).getPath();

            final File dbFile = new File(dbPath);
            final FileInputStream fis = new FileInputStream(dbFile);
            OutputStream os = null;
            try {
                os = new FileOutputStream(backupFile);

                final byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = fis.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }

                // Flush the output stream; both streams are closed below, also after a failure
                os.flush();
            } finally {
                if (os != null) {
                    os.close();
                }
                fis.close();
            }

            // Before KitKat a media-mounted broadcast for the external storage root is sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                final Intent intent =
                    new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                            + Environment.getExternalStorageDirectory()));

                context.sendBroadcast(intent);
            }

            // Closing any earlier connection first keeps at most one scanner in the field.
            this.disconnectScanner();
            
            try {
            	this.scanner = new MediaScannerConnection(context,
                        new BackupScannerClient(this, resultPath));
                this.scanner.connect();
            } catch (final Exception e) {
                // A scanner failure is only logged, and the backup is still reported as saved.
                e.printStackTrace();
            }
            // Return the result of the backup database
            return TimeFormatter.getStringResource(context,
                    R.string.file_successfully_saved_in_the_folder) + " " + shortPath;

        } catch (final Exception e) {
            // Any failure while copying returns the same error text as a failed storage check.
            e.printStackTrace();
        }
        return TimeFormatter.getStringResource(context,
                R.string.an_error_occurred_while_saving_the_file_check_the_flash_card);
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
