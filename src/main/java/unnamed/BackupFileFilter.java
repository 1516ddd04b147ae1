/*
 * Accepts names containing ".bck" anywhere, not only as a suffix, plus any subdirectory;
 * DatabaseRestorer.listFileSizes passes it to File.list.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class BackupFileFilter implements FilenameFilter {
	final DatabaseRestorer owner;

	BackupFileFilter(final DatabaseRestorer owner) {
		this.owner = owner;
	}

	@Override
	public final boolean accept(final File dir, final String name) {
		final File sel = new File(dir, name);
		return ((name.contains(".bck") || sel.isDirectory()));
	}
}
