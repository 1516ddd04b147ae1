/*
 * Holds process-wide static formatting state: cached pixel sizes, the date, time and number format
 * tables and caches, storage permission names, shared model lists and the display size. Nothing
 * here is initialized beyond the declarations, so the dp fields stay 0 and the format caches and
 * display size stay null until other code fills them. RecoveryClickListener nulls the date, time,
 * month-year and typeface caches after a restore, so code reading them must cope with null and
 * rebuild them.
 */
package unnamed;

import android.Manifest;
import android.graphics.Typeface;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class FormatSettings {

	// Each dpN field holds N dp in pixels, set once by TimeFormatter.initResources.
	public static int dp6;
	public static int marginBottom;
	public static int dp30;
	public static int dp20;
	public static int dp3;
	public static int dp5;
	public static int dp10;
	public static int dp15;
	public static Typeface typeface;
	public static int countdownFormat;
	public static int dp1;
	public static int dp2;
	public static int iconSize;
	public static int dp8;
	public static int dp45;
	public static int dp40;
	public static int dp50;
	public static int dp60;
	public static int dp150;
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
	/**
	 * 0 is the code of Language.EN, so LanguageLookup.fromCode(language) yields English until this
	 * is changed.
	 */
	public static int language = 0;
	public static final String[] dateFormats = { "dd/MM/yy", "dd.MM.yy",
			"dd-MM-yy", "yy/MM/dd", "yy.MM.dd", "yy-MM-dd", "MM/dd/yy",
			"MM.dd.yy", "MM-dd-yy" };
	/**
	 * Index 0 is a 24-hour pattern and index 1 a 12-hour pattern with an AM/PM marker;
	 * shortTimeFormats pairs the same way without seconds.
	 */
	public static final String[] timeFormats = { "HH:mm:ss", "hh:mm:ss aa" };
	public static final String[] shortTimeFormats = { "HH:mm", "hh:mm aa" };
	public static int dateFormatStyle = 1;
	public static DateFormat shortTimeFormat;
	public static DateFormat dateFormat;
	public static DateFormat timeFormat;
	public static SimpleDateFormat monthYearFormat;
	public static SimpleDateFormat fileNameFormat;
	public static boolean use24Hour = true;
	public static boolean keepScreenOn = false;
	/**
	 * Always shows two decimals with digit grouping, so 1234.5 becomes 1,234.50 under the default
	 * locale's symbols.
	 */
	public static final DecimalFormat percentFormat = new DecimalFormat(
			"#,###,###,###,##0.00");
	/**
	 * Shows at most two decimals and drops trailing zeros, so 1234.5 becomes 1,234.5 and 3 becomes
	 * 3.
	 */
	public static final DecimalFormat numberFormat = new DecimalFormat(
			"#,###,###,###,##0.##");
	public static final String[] storagePermissions = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static int dp100;
	/**
	 * These raw lists are static and mutable, so every holder of a reference sees the same
	 * contents.
	 */
	public static List eventList = new ArrayList<>();
	public static List settingList = new ArrayList<>();
	public static List groupList = new ArrayList<>();
	public static List repeatList = new ArrayList<>();
	public static List repeatParamList = new ArrayList<>();
	/**
	 * Boxed, so these read null until a display size is stored.
	 */
	public static Integer displayWidth;
	public static Integer displayHeight;
	
}
