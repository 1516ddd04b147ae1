package unnamed;

import android.Manifest;
import android.graphics.Typeface;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide mutable state shared by every screen. Nothing here is synchronized.
 */
public final class FormatSettings {

	public static int marginTop;
	public static int marginBottom;
	public static int rowCount;
	public static int columnCount;
	public static int displayMode;
	public static int paddingVertical;
	public static int paddingHorizontal;
	public static int textSize;
	public static Typeface typeface;
	public static int dateFormatIndex;
	public static int timeFormatIndex;
	public static int dateOrder;
	public static int iconSize;
	public static int itemHeight;
	public static int dialogHeight;
	public static int dialogWidth;
	public static int maxItems;
	public static int minItems;
	public static int selectedIndex;
	public static int rowHeight;
	public static int textPadding;
	public static int indentSize;
	public static int checkBoxSize;
	public static int unitSize;
	public static int textPaddingRight;
	public static int innerPadding;
	public static int contentPaddingLeft;
	public static int defaultPadding;
	public static int arrowSize;
	public static int minTopMargin;
	public static int selection = 0;
	public static final String[] dateFormats = { "dd/MM/yy", "dd.MM.yy",
			"dd-MM-yy", "yy/MM/dd", "yy.MM.dd", "yy-MM-dd", "MM/dd/yy",
			"MM.dd.yy", "MM-dd-yy" };
	/**
	 * Index 0 is 24-hour and index 1 is 12-hour with an AM/PM marker. shortTimeFormats must keep
	 * the same order.
	 */
	public static final String[] timeFormats = { "HH:mm:ss", "hh:mm:ss aa" };
	public static final String[] shortTimeFormats = { "HH:mm", "hh:mm aa" };
	public static int dateFormatStyle = 1;
	public static DateFormat dateTimeFormat;
	public static DateFormat dateFormat;
	public static DateFormat timeFormat;
	public static SimpleDateFormat monthYearFormat;
	public static SimpleDateFormat fileNameFormat;
	public static boolean autoSave = true;
	public static boolean showHidden = false;
	/**
	 * Always two decimals with grouping: 1234.5 formats as 1,234.50. DecimalFormat is not
	 * thread-safe, and this instance is shared.
	 */
	public static final DecimalFormat amountFormat = new DecimalFormat(
			"#,###,###,###,##0.00");
	/**
	 * Up to two decimals with trailing zeros dropped: 1234.5 gives 1,234.5 and 3.0 gives 3.
	 */
	public static final DecimalFormat rateFormat = new DecimalFormat(
			"#,###,###,###,##0.##");
	public static final String[] storagePermissions = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static int sortOrder;
	public static List selectedList = new ArrayList<>();
	public static List pendingList = new ArrayList<>();
	public static List skippedList = new ArrayList<>();
	public static List failedList = new ArrayList<>();
	public static List doneList = new ArrayList<>();
	public static Integer pendingId;
	public static Integer defaultId;
	
}
