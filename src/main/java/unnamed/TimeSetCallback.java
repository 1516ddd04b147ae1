package unnamed;

/**
 * Receives the time chosen in a TimePickerDialogEx.
 */
public interface TimeSetCallback {

	void onTimeSet(int hour, int minute, int second);
}
