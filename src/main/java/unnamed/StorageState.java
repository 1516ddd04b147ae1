package unnamed;

import android.os.Environment;

/**
 * Maps the external storage state string to a small int code from 0 to 6. The codes are assigned
 * in the constructor, so every instance carries the same values and callers compare against an
 * instance's fields. ImportBackupClickListener accepts only stateMounted. Read-only storage, for
 * example, yields 1 and blocks an import.
 */
public final class StorageState {
	public final int stateMounted;
	public final int stateReadOnly;
	public final int stateNoFs;
	public final int stateRemoved;
	public final int stateShared;
	public final int stateUnmountable;
	public final int stateUnmounted;

	public StorageState() {
		stateMounted = 0;
		stateReadOnly = 1;
		stateNoFs = 2;
		stateRemoved = 3;
		stateShared = 4;
		stateUnmountable = 5;
		stateUnmounted = 6;
	}

	/**
	 * Compares the state string against each Environment constant in turn and returns the first
	 * match.
	 */
	public final int getState() {
		// Any unrecognized state, such as checking or ejecting, falls through to stateUnmounted, so
		// callers do not treat it as usable.
		int value = stateUnmounted;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return stateMounted;
		} else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return stateReadOnly;
		} else if (state.equals(Environment.MEDIA_NOFS)) {
			return stateNoFs;
		} else if (state.equals(Environment.MEDIA_REMOVED)) {
			return stateRemoved;
		} else if (state.equals(Environment.MEDIA_SHARED)) {
			return stateShared;
		} else if (state.equals(Environment.MEDIA_UNMOUNTABLE)) {
			return stateUnmountable;
		} else if (state.equals(Environment.MEDIA_UNMOUNTED)) {
			return stateUnmounted;
		}
		return value;
	}
}
