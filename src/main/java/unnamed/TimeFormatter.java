/*
 * Turns millisecond time spans into localized text, picks plural unit words for the app language,
 * and sets up shared display and settings state kept in FormatSettings. The duration formatters
 * split a span into calendar years and months by stepping a Calendar, then into days, hours,
 * minutes and seconds by division. They build optional part strings and hand them to
 * assembleTextWithFlag, directly or through assembleText, which joins them as clock digits or unit
 * words. The unit getters branch on FormatSettings.language to a plural-rule helper or to string
 * resources. initResources computes pixel sizes, refills cached lists through DatabaseManager,
 * reads or seeds preferences and then applies the locale, and several format getters cache their
 * result in FormatSettings on first use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds only static methods; every piece of state it reads or writes is a field of FormatSettings.
 */
public final class TimeFormatter {
	
/**
 * Scales dp to px by densityDpi over DENSITY_DEFAULT (160). For example, 10 dp at 480 dpi gives 10
 * * 480 / 160 = 30.0. Callers cast the result to int, so fractions are dropped.
 */
public static float toPixels(float aDip, Context activity) { 
float aResult;
aResult = aDip * (((float) activity.getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT);
return aResult;
}
// Largest unit covered by the span: 0 = year, 1 = month, 2 = day, 3 = hour, 4 = minute, 5 = less than a minute
public static int getDiffUnitIndex(Long aFirstTime, Long aSecondTime) { 
// Returns 0 when either time is null, which is the same code as the year case.
int aResult;
Long aBeginMillisec;
Long aEndMillisec;
 Calendar aCheckRangeYear;
aResult = 0;
 if (aFirstTime == null || aSecondTime == null) {
aResult = 0;
} else {
// Orders the two times so the checks below measure forward from the earlier one, making the result
// independent of argument order.
if (aFirstTime > aSecondTime) {
aBeginMillisec = aSecondTime;
aEndMillisec = aFirstTime;
} else {
aBeginMillisec = aFirstTime;
aEndMillisec = aSecondTime;
}
 // Year and month tests use Calendar arithmetic in the default time zone, so leap years and month
 // lengths count. Calendar.add clamps the day, so a span beginning on Jan 31 needs to reach Feb 28
 // or 29 to count as a month.
 aCheckRangeYear = Calendar.getInstance();
aCheckRangeYear.setTimeInMillis(aBeginMillisec.longValue());
aCheckRangeYear.add(Calendar.YEAR, 1);
 if (aEndMillisec >= aCheckRangeYear.getTimeInMillis()) {
return 0;
}
aCheckRangeYear.setTimeInMillis(aBeginMillisec.longValue());
aCheckRangeYear.add(Calendar.MONTH, 1);
 if (aEndMillisec >= aCheckRangeYear.getTimeInMillis()) {
return 1;
}
aCheckRangeYear.clear();
 // Below a month the steps are fixed lengths. A 25-hour span returns 2, a 90-minute span returns
 // 3, and 59 seconds returns 5.
 if (aEndMillisec >= aBeginMillisec + DateUtils.DAY_IN_MILLIS) {
return 2;
}
 if (aEndMillisec >= aBeginMillisec + DateUtils.HOUR_IN_MILLIS) {
return 3;
}
 if (aEndMillisec >= aBeginMillisec + DateUtils.MINUTE_IN_MILLIS) {
return 4;
}
return 5;
}
return aResult;
}
public static Boolean applyLocale(Context activity) { 
Boolean aResult;
Resources aResource;
Configuration aConfiguration;
Language aLanguage;
aResult = false;
 if (activity == null) {
aResult = false;
} else {
aResource = activity.getResources();
// Works on a copy, so the current configuration changes only through updateConfiguration. An
// unknown language code returns false and keeps the locale.
aConfiguration = new Configuration(aResource.getConfiguration());
// FormatSettings.language holds a numeric code. LanguageLookup turns it into a Language whose tag
// builds the Locale.
aLanguage = LanguageLookup.fromCode(FormatSettings.language);
 if (aLanguage == null) {
aResult = false;
} else {
aConfiguration.locale = new Locale(aLanguage.getTag());
 // Resource strings read later through this context, including those in the unit getters, follow
 // the new locale.
 aResource.updateConfiguration(aConfiguration, null);
aResult = true;
}
}
return aResult;
}
// Russian plural forms: one, few, many
private static String pluralRu(long aValue, String[] aText) { 
String aResult;
 int aMod1;
int aMod2;
 int[] aTable;
aResult = "";
 // Needs exactly three forms, in the order one, few, many. Any other array yields an empty string.
 if (aText == null || aText.length != 3) {
aResult = "";
} else {
 // Negative counts take the form of their absolute value.
 if (aValue < 0) {
aValue = aValue * (-1);
}
 // aMod1 holds the last two digits and aMod2 the last digit.
 aMod1 = (int)(aValue % 100);
 aMod2 = (int)(aValue % 10);
 // Maps the last digit to a form index: 0 to many, 1 to one, 2 to 4 to few, 5 to many. Digits 6 to
 // 9 are clamped to 5 below, so they also give many.
 aTable = new int[]{2, 0, 1, 1, 1, 2};
 // Last two digits from 5 to 19 give many, which covers 11 to 14. For example, 21 gives one, 23
 // gives few, 12 gives many and 111 gives many.
 if (aMod1 > 4 && aMod1 < 20) {
aResult = aText[2];
} else {
if (aMod2 >= 6) {
aMod2 = 5;
}
aResult = aText[aTable[aMod2]];
}
return aResult;
}
return aResult;
}
/**
 * Compares the stored language code with each dedicated rule. FR uses the two-form rule, where 0
 * takes the singular. Languages without a dedicated rule read string resources, where only exactly
 * 1 is singular, so 0 takes the plural.
 */
public static String getYearUnit(Context activity, int aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u0433\u043e\u0434", "\u0433\u043e\u0434\u0430", "\u043b\u0435\u0442"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u0633\u0646\u0629", "\u0633\u0646\u0629", "\u0633\u0646\u062a\u0627\u0646", "\u0633\u0646\u062a\u0627\u0646", "\u0633\u0646\u062a\u0627\u0646", "\u0633\u0646\u062a\u0627\u0646"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"rok", "roky", "rok\u016f"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.year)), getStringResource(activity, Integer.valueOf(R.string.years))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"rok", "lata", "lat"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.years));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.year));
}
}
}
}
}
}
return aResult;
}
/**
 * Same branching as getYearUnit but takes a long count. The Polish few and many forms are the same
 * word here.
 */
public static String getDayUnit(Context activity, long aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u0434\u0435\u043d\u044c", "\u0434\u043d\u044f", "\u0434\u043d\u0435\u0439"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u064a\u0648\u0645", "\u064a\u0648\u0645", "\u064a\u0648\u0645\u0627\u0646", "\u064a\u0648\u0645\u0627\u0646", "\u064a\u0648\u0645\u0627\u0646", "\u064a\u0648\u0645\u0627\u0646"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"den", "dny", "dn\u016f"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.day)), getStringResource(activity, Integer.valueOf(R.string.days))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"dzie\u0144", "dni", "dni"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.days));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.day));
}
}
}
}
}
}
return aResult;
}
/**
 * Delegates to formatDurationDetailed with fixed flags: numbers shown, no passed prefix,
 * separators on and long text.
 */
public static String formatDurationSimple(Context activity, long aFirstTime, long aSecondTime, long aStartTime, boolean aShowNumber, boolean aGetCompact) { 
return formatDurationDetailed(activity, aFirstTime, aSecondTime, aStartTime, true, false, true, false);
}
/**
 * Forces aShowString to true and aShowTime to false, so the result is in clock form with a passed
 * prefix when enabled.
 */
public static String formatDurationDetailed(Context activity, long aFirstTime, long aSecondTime, long aStartTime, boolean aShowNumber, boolean aGetCompact, boolean aShowString, boolean aShortText) { 
return formatDurationFull(activity, aFirstTime, aSecondTime, aStartTime, aShowNumber, aGetCompact, true, aShortText, false);
}
/**
 * aFirstTime is a signed span in milliseconds. Its sign picks which of aSecondTime and aStartTime
 * is the origin for the calendar steps. Whole years and then whole months are counted from that
 * origin, and the milliseconds they cover are subtracted from aFirstTime. The rest is split into
 * days, hours, minutes and seconds.
 */
public static String formatDurationFull(Context activity, long aFirstTime, long aSecondTime, long aStartTime, boolean aShowNumber, boolean aGetCompact, boolean aShowString, boolean aShortText, boolean aShowTime) { 
String aResult;
String aPassedText;
String aMonthPart;
String aYearPart;
 String aDayPart;
String aHourPart;
String aMinutePart;
int aYearCount;
int aMonthCount;
Calendar aCheckRange;
Calendar aBeginCal;
Calendar aEndCal;
long aDuration;
 long aSeconds;
long aDays;
 long aRemainder;
long aHours;
 long aMinutes;
aResult = null;
aPassedText = null;
aMonthPart = null;
 aYearPart = null;
aDayPart = null;
 aHourPart = null;
aMinutePart = null;
 aYearCount = 0;
aMonthCount = 0;
aCheckRange = Calendar.getInstance();
 // Clones keep the three calendars in the same time zone and locale before each one gets its own
 // time.
 aBeginCal = (Calendar)aCheckRange.clone();
aEndCal = (Calendar)aCheckRange.clone();
 aDuration = 0L;
// Positive span: counting starts at aSecondTime and moves toward aStartTime. Otherwise the roles
// swap and counting starts at aStartTime.
if (aFirstTime > 0) {
aCheckRange.setTimeInMillis(aSecondTime);
aBeginCal.setTimeInMillis(aStartTime);
aEndCal.setTimeInMillis(aSecondTime);
} else {
aCheckRange.setTimeInMillis(aStartTime);
aBeginCal.setTimeInMillis(aSecondTime);
aEndCal.setTimeInMillis(aStartTime);
}
// Each pass counts a year only while the far end lies strictly after the next boundary, so a unit
// that ends exactly on the far end is not counted. aDuration adds the real length of each counted
// year.
aCheckRange.add(Calendar.YEAR, 1);
 while (aBeginCal.after(aCheckRange)) {
aDuration = aDuration + ((aCheckRange.getTimeInMillis()) - (aEndCal.getTimeInMillis()));
aEndCal.setTime(aCheckRange.getTime());
aCheckRange.add(Calendar.YEAR, 1);
aYearCount = aYearCount + 1;
}
// Steps back to the last counted year boundary, which is the origin itself when no year was
// counted, and resets aEndCal there so month counting continues from it.
aCheckRange.add(Calendar.YEAR, (-1));
aEndCal.setTime(aCheckRange.getTime());
// Counts months the same way from that boundary. For example, Jan 1 to Feb 15 of the next year
// (410 days, no leap year) gives 1 year of 365 days and 1 month of 31 days, which leaves 14 days.
aCheckRange.add(Calendar.MONTH, 1);
 while (aBeginCal.after(aCheckRange)) {
aDuration = aDuration + ((aCheckRange.getTimeInMillis()) - (aEndCal.getTimeInMillis()));
aEndCal.setTime(aCheckRange.getTime());
aCheckRange.add(Calendar.MONTH, 1);
aMonthCount = aMonthCount + 1;
}
// Removes the counted calendar milliseconds from the signed span. A negative span adds them,
// because aFirstTime and aDuration have opposite signs.
if (aFirstTime > 0) {
aSeconds = (aFirstTime - aDuration)/1000;
} else {
aSeconds = (aFirstTime + aDuration)/1000;
}
 // A negative remainder is shown as its absolute value. The passed prefix is added only when
 // aGetCompact is set.
 if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aGetCompact) {
aPassedText = getStringResource(activity, Integer.valueOf(R.string.passed)) + "\n";
}
}
// Splits the seconds by division. For example, 93784 s gives 1 day, 2 h, 3 min and 4 s.
aDays = aSeconds/86400L;
 aRemainder = (aSeconds - (aDays * 86400L));
aHours = aRemainder/3600L;
aRemainder = (aRemainder - (aHours * 3600L));
aMinutes = aRemainder/60L;
aRemainder = (aRemainder - (aMinutes * 60L));
 // Each part is built when aShowNumber is set or when some larger unit is nonzero, so leading zero
 // units are dropped otherwise. Date parts end in a space unless aShortText is set.
 if (aShowNumber || aYearCount > 0) {
aYearPart = FormatSettings.numberFormat.format(aYearCount) + " " + getYearUnit(activity, aYearCount) + (aShortText ? "" : " ");
}
 if (aShowNumber || aYearCount > 0 || aMonthCount > 0) {
aMonthPart = Integer.valueOf(aMonthCount) + " " + getMonthUnit(activity, aMonthCount) + (aShortText ? "" : " ");
}
 if (aShowNumber || aYearCount > 0 || aMonthCount > 0 || aDays > 0) {
aDayPart = aDays + " " + getDayUnit(activity, aDays) + (aShortText ? "" : " ");
}
 if (aShowNumber || aYearCount > 0 || aMonthCount > 0 || aDays > 0 || aHours > 0) {
StringBuilder aBuilder = new StringBuilder();
 // Pads to two digits, so 7 becomes "07".
 if (aHours < 10) {
aBuilder.append("0");
aBuilder.append(aHours);
} else {
aBuilder.append(aHours);
}
 // The colon separator is added only when aShowString is set, and assembleTextWithFlag treats that
 // flag as the seconds/clock mode.
 if (aShowString) {
aBuilder.append(":");
}
 aHourPart = aBuilder.toString();
}
 if (aShowNumber || aYearCount > 0 || aMonthCount > 0 || aDays > 0 || aHours > 0 || aMinutes > 0) {
StringBuilder aBuilder = new StringBuilder();
 if (aMinutes < 10) {
aBuilder.append("0");
aBuilder.append(aMinutes);
} else {
aBuilder.append(aMinutes);
}
 if (aShowString) {
aBuilder.append(":");
}
aMinutePart = aBuilder.toString();
}
 // aShowString becomes aShowSeconds and aShowTime becomes aCompactDates in the assembler.
 aResult = assembleTextWithFlag(activity, aPassedText, aYearPart, aMonthPart, aDayPart, aHourPart, aMinutePart, aHours, aMinutes, aRemainder, aShowString, aShortText, aShowTime);
 return aResult;
}
/**
 * Delegates to formatTimeParts with fixed flags: numbers shown, no passed prefix, separators on
 * and long text.
 */
public static String formatElapsed(Context activity, long aInterval, boolean aShowNumber, boolean aGetCompact) { 
return formatTimeParts(activity, aInterval, true, false, true, false);
}
/**
 * Splits a plain millisecond interval with no calendar steps, so days can exceed a month and the
 * year and month parts stay null. Hour and minute parts end in a colon whatever aShowString is,
 * and the call below passes true for seconds.
 */
public static String formatTimeParts(Context activity, long aInterval, boolean aShowNumber, boolean aGetCompact, boolean aShowString, boolean aShortText) { 
String aResult;
String aPassedText;
String aMonthPart;
String aYearPart;
 String aDayPart;
String aHourPart;
String aMinutePart;
long aSeconds;
long aDays;
 long aRemainder;
long aHours;
 long aMinutes;
aResult = null;
aPassedText = null;
aMonthPart = null;
 aYearPart = null;
aDayPart = null;
 aHourPart = null;
aMinutePart = null;
// Integer division drops the milliseconds before the sign check, so -999 ms becomes 0 s with no
// passed prefix.
aSeconds = aInterval/1000;
 if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aGetCompact) {
aPassedText = getStringResource(activity, Integer.valueOf(R.string.passed)) + "\n";
}
}
 aDays = aSeconds/86400L;
 aRemainder = (aSeconds - (aDays * 86400L));
aHours = aRemainder/3600L;
aRemainder = (aRemainder - (aHours * 3600L));
aMinutes = aRemainder/60L;
aRemainder = (aRemainder - (aMinutes * 60L));
 if (aShowNumber || aDays > 0) {
// With aShowNumber set, 3,725,000 ms gives "0 <day unit> ", "01:", "02:" and 5 seconds, which
// assemble to "0 <day unit> 01:02:05".
aDayPart = FormatSettings.numberFormat.format(aDays) + " " + getDayUnit(activity, aDays) + (aShortText ? "" : " ");
}
 if (aShowNumber || aDays > 0 || aHours > 0) {
if (aHours < 10) {
aHourPart = "0" + aHours;
} else {
aHourPart = Long.valueOf(aHours).toString();
}
aHourPart = aHourPart + ":";
}
 if (aShowNumber || aDays > 0 || aHours > 0 || aMinutes > 0) {
if (aMinutes < 10) {
aMinutePart = "0" + aMinutes;
} else {
aMinutePart = Long.valueOf(aMinutes).toString();
}
aMinutePart = aMinutePart + ":";
}
 aResult = assembleText(activity, aPassedText, aYearPart, aMonthPart, aDayPart, aHourPart, aMinutePart, aHours, aMinutes, aRemainder, true, aShortText);
 return aResult;
}
/**
 * Returns null for a null context or id. Otherwise it reads the string from the context's current
 * configuration, which applyLocale may have changed.
 */
public static String getStringResource(Context activity, Integer aResourceId) { 
if (activity == null || aResourceId == null) {
return null;
} else {
return activity.getResources().getString(aResourceId.intValue());
}
}
/**
 * Passes null for the year text and false for compact dates. The callers shown pass null years
 * anyway.
 */
private static String assembleText(Context activity, String aPassedText, String aYearText, String aMonthText, String aDayText, String aHourText, String aMinuteText, long aHours, long aMinutes, long aSeconds, boolean aShowSeconds, boolean aShortForm) { 
String aResult;
aResult = assembleTextWithFlag(activity, aPassedText, null, aMonthText, aDayText, aHourText, aMinuteText, aHours, aMinutes, aSeconds, aShowSeconds, aShortForm, false);
return aResult;
}
/**
 * Joins the optional parts in a fixed order: passed prefix, year, month, day, then either the time
 * in words or clock digits with seconds.
 */
private static String assembleTextWithFlag(Context activity, String aPassedText, String aYearText, String aMonthText, String aDayText, String aHourText, String aMinuteText, long aHours, long aMinutes, long aSeconds, boolean aShowSeconds, boolean aShortForm, boolean aCompactDates) { 
String aResult;
StringBuilder aBuilder;
 boolean aStackedDates;
aResult = null;
aBuilder = new StringBuilder();
 // In compact-date mode the passed prefix is left out.
 if (!aCompactDates && aPassedText != null) {
aBuilder.append(aPassedText);
}
 // Stacked mode needs compact dates plus all three of year, month and day. It puts hours and
 // minutes after the dates with no seconds.
 aStackedDates = aCompactDates && aYearText != null && aMonthText != null && aDayText != null;
 if (aYearText != null) {
aBuilder.append(aYearText);
}
 if (aMonthText != null) {
// In short form each date part after the first begins on a new line.
if (aShortForm && aYearText != null) {
aBuilder.append("\n");
}
aBuilder.append(aMonthText);
}
 if (aDayText != null) {
if (aShortForm && (aYearText != null || aMonthText != null)) {
aBuilder.append("\n");
}
aBuilder.append(aDayText);
}
 // After any date part in short form, a space separates it from the time in stacked mode and a
 // newline does otherwise.
 if (aShortForm && (aYearText != null || aMonthText != null || aDayText != null)) {
aBuilder.append((aStackedDates ? " " : "\n"));
}
 // Word form: hours come with their unit, then minutes with theirs. With no hours, the minutes are
 // shown, or the less-than text plus 1.
 if (!aShowSeconds && !aStackedDates) {
if (aHours > 0) {
if (aHourText != null) {
aBuilder.append(aHourText);
aBuilder.append(" ");
aBuilder.append(getHourUnit(activity, aHours));
}
 if (aMinuteText != null) {
aBuilder.append(" ");
aBuilder.append(aMinuteText);
aBuilder.append(" ");
aBuilder.append(getMinuteUnit(activity, aMinutes));
}
} else {
if (aMinutes > 0) {
if (aMinuteText != null) {
aBuilder.append(aMinuteText);
}
} else {
// aMinutes is set to 1 so the unit word that follows takes the form for one minute, matching the
// printed "1".
aMinutes = 1;
aBuilder.append(activity.getString(R.string.less_than));
aBuilder.append(" ");
aBuilder.append(1);
}
 aBuilder.append(" ");
aBuilder.append(getMinuteUnit(activity, aMinutes));
}
} else {
// Clock form: the hour text already ends in a colon when built with separators. Stacked mode adds
// one between hour and minute.
if (aHourText != null) {
aBuilder.append(aHourText);
if (aStackedDates && aMinuteText != null) {
aBuilder.append(":");
}
}
if (aMinuteText != null) {
aBuilder.append(aMinuteText);
}
// Seconds are padded to two digits and appended straight after the minute text, which ends in a
// colon, for example "02:" then "05".
if (!aStackedDates) {
if (aSeconds < 10) {
aBuilder.append("0");
aBuilder.append(aSeconds);
} else {
aBuilder.append(aSeconds);
}
}
}
// Trimming drops the trailing space that long-form parts end with and any leading or trailing
// newline.
aResult = (aBuilder.toString() != null) ? aBuilder.toString().trim() : "";
return aResult;
}
public static DateFormat getCompactDateFormat() { 
DateFormat aResult;
aResult = null;
 // Cached after first use, with the pattern index taken from use24Hour at that moment.
 // FormatSettings.timeFormat must be cleared for a changed use24Hour to apply. Formatting uses
 // Locale.US whatever the app language.
 if (FormatSettings.timeFormat != null) {
aResult = FormatSettings.timeFormat;
} else {
FormatSettings.timeFormat = new SimpleDateFormat(FormatSettings.timeFormats[(FormatSettings.use24Hour ? 0 : 1)], Locale.US);
aResult = FormatSettings.timeFormat;
}
return aResult;
}
/**
 * Returns early for a null view or a null, zero or negative size. The int is passed to
 * setTextSize(float), which Android reads in scaled pixels.
 */
public static void setTextSizeIfPresent(Activity activity, Object aView, Integer aTextSize) { 
Boolean aValid;
aValid = true;
 if (aView == null || aTextSize == null || aTextSize <= 0) {
aValid = false;
}
 if (aValid && aTextSize <= 0) {
aValid = false;
}
 if (!aValid) {
return;
}
 if (aView instanceof TextView) {
((TextView)aView).setTextSize(aTextSize);
} else {
if (aView instanceof Button) {
((Button)aView).setTextSize(aTextSize);
} else {
if (aView instanceof EditText) {
((EditText)aView).setTextSize(aTextSize);
} else {
if (aView instanceof CheckBox) {
((CheckBox)aView).setTextSize(aTextSize);
}
}
}
}
}
/**
 * Sets a requested width or height only when it is positive and smaller than the stored display
 * size. It copies the current attributes first, so the other window settings stay as they were.
 */
public static void applyWindowLayout(Window aWindow, int aWidth, int aHeight, LinearLayout aHeaderBlock, LinearLayout aFooterBlock, int aHeaderPadding, int aFooterPadding) { 
WindowManager.LayoutParams aTempLayout;
int aSpacing;
if (aWindow == null) {
return;
}
 if (aWidth > 0 && FormatSettings.displayWidth > aWidth) {
aTempLayout = new WindowManager.LayoutParams();
aTempLayout.copyFrom(aWindow.getAttributes());
aTempLayout.width = aWidth;
aWindow.setAttributes(aTempLayout);
}
 if (aHeight > 0 && FormatSettings.displayHeight > aHeight) {
aTempLayout = new WindowManager.LayoutParams();
aTempLayout.copyFrom(aWindow.getAttributes());
aTempLayout.height = aHeight;
aWindow.setAttributes(aTempLayout);
}
// Gives the decor view a background and zero padding. The header and footer blocks get padding
// from the dp values computed in initResources.
aWindow.getDecorView().setBackgroundResource(R.drawable.s_white_2);
aSpacing = 0;
aWindow.getDecorView().setPadding(aSpacing, aSpacing, aSpacing, aSpacing);
 if (aHeaderBlock != null) {
// Uses dp6 on the sides, aHeaderPadding at the top and aFooterPadding at the bottom.
aHeaderBlock.setPadding(FormatSettings.dp6, aHeaderPadding, FormatSettings.dp6, aFooterPadding);
}
 if (aFooterBlock != null) {
aFooterBlock.setPadding(FormatSettings.dp10, 0, FormatSettings.dp10, FormatSettings.dp5);
}
}
/**
 * A null aForce counts as false. Each list is reloaded when forced or when it is null or empty, so
 * an empty table is queried again on every call.
 */
private static boolean reloadCaches(Context activity, Boolean aForce) { 
Boolean aRefresh;
DatabaseManager aHelper;
aRefresh = aForce != null ? aForce : false;
 aHelper = new DatabaseManager(activity);
try {
if (aRefresh || FormatSettings.settingList == null || FormatSettings.settingList.size() == 0) {
aHelper.getSettingsTable().reloadSettings();
}
 if (aRefresh || FormatSettings.eventList == null || FormatSettings.eventList.size() == 0) {
aHelper.getEventTable().refresh();
}
 if (aRefresh || FormatSettings.groupList == null || FormatSettings.groupList.size() == 0) {
aHelper.getGroupTable().refresh();
}
 if (aRefresh || FormatSettings.repeatList == null || FormatSettings.repeatList.size() == 0) {
aHelper.getRepeatTable().refresh();
}
 if (aRefresh || FormatSettings.repeatParamList == null || FormatSettings.repeatParamList.size() == 0) {
aHelper.getRepeatParamTable().reloadAll();
}
}
finally {
aHelper.close();
}
return true;
}
public static boolean containsText(String aText, String aFragment, boolean aCaseInsensitive) { 
boolean aResult;
aResult = false;
 if (aText == null || aFragment == null) {
aResult = false;
} else {
 // A case-sensitive hit returns at once. Otherwise, if aCaseInsensitive, both strings are
 // lowercased in the default locale and compared again.
 if (aText.contains(aFragment)) {
aResult = true;
} else if (aCaseInsensitive) {
aText = aText.toLowerCase();
aFragment = aFragment.toLowerCase();
if (aText != null && aFragment != null) {
aResult = aText.contains(aFragment);
} else {
aResult = false;
}
}
}
return aResult;
}
/**
 * Returns false at once for a null context. Otherwise it returns the result of reloadCaches, which
 * is true unless a reload throws.
 */
public static Boolean initResources(Context activity) { 
Boolean aResult;
aResult = false;
if (activity == null) {
return aResult;
}
WindowManager aWindow = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
 // Stores the default display size in pixels for the current orientation. applyWindowLayout
 // compares requested sizes against these.
 FormatSettings.displayWidth = aWindow.getDefaultDisplay().getWidth();
 FormatSettings.displayHeight = aWindow.getDefaultDisplay().getHeight();
 if (FormatSettings.displayHeight > FormatSettings.displayWidth) {
}
// Runs once. dp10 gets a positive value inside, so later calls skip the block unless
// the density rounds it to 0.
if (FormatSettings.dp10 <= 0) {
// Each value is a dp amount scaled and then truncated. For example, 5 dp at 240 dpi is 7.5 px and
// is stored as 7.
FormatSettings.dp1 = (int)TimeFormatter.toPixels(1, activity);
FormatSettings.dp2 = (int)TimeFormatter.toPixels(2, activity);
FormatSettings.dp3 = (int)TimeFormatter.toPixels(3, activity);
FormatSettings.dp5 = (int)TimeFormatter.toPixels(5, activity);
FormatSettings.dp6 = (int)TimeFormatter.toPixels(6, activity);
FormatSettings.marginBottom = (int)TimeFormatter.toPixels(7, activity);
FormatSettings.dp8 = (int)TimeFormatter.toPixels(8, activity);
FormatSettings.dp10 = (int)TimeFormatter.toPixels(10, activity);
FormatSettings.dp15 = (int)TimeFormatter.toPixels(15, activity);
FormatSettings.iconSize = (int)TimeFormatter.toPixels(18, activity);
FormatSettings.dp20 = (int)TimeFormatter.toPixels(20, activity);
FormatSettings.dp30 = (int)TimeFormatter.toPixels(30, activity);
FormatSettings.dp40 = (int)TimeFormatter.toPixels(40, activity);
FormatSettings.dp45 = (int)TimeFormatter.toPixels(45, activity);
FormatSettings.dp50 = (int)TimeFormatter.toPixels(50, activity);
FormatSettings.dp60 = (int)TimeFormatter.toPixels(60, activity);
FormatSettings.dp100 = (int)TimeFormatter.toPixels(100, activity);
FormatSettings.dp150 = (int)TimeFormatter.toPixels(150, activity);
FormatSettings.unitSize = (int)TimeFormatter.toPixels(2, activity);
FormatSettings.innerPadding = (int)TimeFormatter.toPixels(2, activity);
FormatSettings.textPaddingRight = (int)TimeFormatter.toPixels(5, activity);
FormatSettings.contentPaddingLeft = (int)TimeFormatter.toPixels(5, activity);
FormatSettings.defaultPadding = (int)TimeFormatter.toPixels(5, activity);
FormatSettings.textPadding = (int)TimeFormatter.toPixels(10, activity);
FormatSettings.arrowSize = (int)TimeFormatter.toPixels(24, activity);
FormatSettings.checkBoxSize = (int)TimeFormatter.toPixels(30, activity);
FormatSettings.rowHeight = (int)TimeFormatter.toPixels(35, activity);
FormatSettings.indentSize = (int)TimeFormatter.toPixels(40, activity);
FormatSettings.minTopMargin = (int)TimeFormatter.toPixels(50, activity);
}
// loadPreferences sets FormatSettings.language, which applyLocale reads, so their order matters.
// Only the cache result is returned; the locale outcome does not affect it.
aResult = reloadCaches(activity, false);
loadPreferences(activity);
applyLocale(activity);
return aResult;
}
// Arabic plural forms: zero, one, two, few, many, other
private static String pluralAr(long aValue, String[] aText) { 
// Needs exactly six forms, in the order zero, one, two, few, many, other. Any other array yields
// an empty string, and negative counts use their absolute value.
String aResult;
aResult = "";
 if (aText == null || aText.length != 6) {
aResult = "";
} else {
 if (aValue < 0) {
aValue = aValue * (-1);
}
 if (aValue == 0) {
aResult = aText[0];
} else {
if (aValue == 1) {
aResult = aText[1];
} else {
if (aValue == 2) {
aResult = aText[2];
} else {
// From 3 upward the choice uses the last two digits: 3 to 10 gives few, 11 to 99 gives many, and 0
// to 2 gives other. For example, 103 gives few, 111 gives many and 200 gives other.
if (aValue % 100 >= 3 && aValue % 100 <= 10) {
aResult = aText[3];
} else {
if (aValue % 100 >= 11) {
aResult = aText[4];
} else {
aResult = aText[5];
}
}
}
}
}
return aResult;
}
return aResult;
}
/**
 * Same language branching as getYearUnit, with month forms and resources.
 */
public static String getMonthUnit(Context activity, int aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u043c\u0435\u0441\u044f\u0446", "\u043c\u0435\u0441\u044f\u0446\u0430", "\u043c\u0435\u0441\u044f\u0446\u0435\u0432"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u0634\u0647\u0648\u0631", "\u0634\u0647\u0631", "\u0634\u0647\u0631\u0627\u0646", "\u0634\u0647\u0631\u0627\u0646", "\u0634\u0647\u0631\u0627\u0646", "\u0634\u0647\u0631\u0627\u0646"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"m\u011bs\u00edc", "m\u011bs\u00edce", "m\u011bs\u00edc\u016f"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.month)), getStringResource(activity, Integer.valueOf(R.string.months))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"miesi\u0105c", "miesi\u0105ce", "miesi\u0119cy"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.months));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.month));
}
}
}
}
}
}
return aResult;
}
/**
 * Same language branching with hour forms. The Arabic array uses its own word choices for each
 * slot.
 */
public static String getHourUnit(Context activity, long aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u0447\u0430\u0441", "\u0447\u0430\u0441\u0430", "\u0447\u0430\u0441\u043e\u0432"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u0633\u0627\u0639\u0629", "\u0633\u0627\u0639\u0629", "\u0633\u0627\u0639\u062a\u0627\u0646", "\u0633\u0627\u0639\u0627\u062a", "\u0633\u0627\u0639\u0629", "\u0633\u0627\u0639\u0629"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"hodina", "hodiny", "hodin"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.hour)), getStringResource(activity, Integer.valueOf(R.string.hours))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"godzina", "godziny", "godzin"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.hours));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.hour));
}
}
}
}
}
}
return aResult;
}
/**
 * Delegates to formatMonthsDetailed with fixed flags: all parts shown, no passed prefix,
 * separators on and long text.
 */
public static String formatMonthsSimple(Context activity, long aFirst, long aSecond, long aStart, boolean aStack, boolean aGetCompact) { 
return formatMonthsDetailed(activity, aFirst, aSecond, aStart, true, false, true, false);
}
/**
 * Like formatDurationFull but counts only whole months, never years, so a 14-month span shows as
 * 14 months. aStack makes every part appear even when zero.
 */
public static String formatMonthsDetailed(Context activity, long aFirst, long aSecond, long aStart, boolean aStack, boolean aGetCompact, boolean aShowString, boolean aShortText) { 
String aResult;
String aPassedText;
String aMonthPart;
 String aDayPart;
String aHourPart;
String aMinutePart;
int aMonthCount;
Calendar aCheckRange;
Calendar aBeginCal;
Calendar aEndCal;
long aDuration;
 long aSeconds;
long aDays;
 long aRemainder;
long aHours;
 long aMinutes;
aResult = null;
aPassedText = null;
aMonthPart = null;
aDayPart = null;
 aHourPart = null;
aMinutePart = null;
 aMonthCount = 0;
aCheckRange = Calendar.getInstance();
 aBeginCal = Calendar.getInstance();
aEndCal = Calendar.getInstance();
 aDuration = 0L;
// A positive aFirst starts the month steps at aSecond and moves toward aStart. Otherwise counting
// starts at aStart and moves toward aSecond.
if (aFirst > 0) {
aCheckRange.setTimeInMillis(aSecond);
aBeginCal.setTimeInMillis(aStart);
aEndCal.setTimeInMillis(aSecond);
} else {
aCheckRange.setTimeInMillis(aStart);
aBeginCal.setTimeInMillis(aSecond);
aEndCal.setTimeInMillis(aStart);
}
aCheckRange.add(Calendar.MONTH, 1);
 // Strict after() means a month ending exactly at the far end is not counted. Its time stays in
 // the remainder as days.
 while (aBeginCal.after(aCheckRange)) {
aDuration = aDuration + ((aCheckRange.getTimeInMillis()) - (aEndCal.getTimeInMillis()));
aEndCal.setTime(aCheckRange.getTime());
aCheckRange.add(Calendar.MONTH, 1);
aMonthCount = aMonthCount + 1;
}
if (aFirst > 0) {
aSeconds = (aFirst - aDuration)/1000;
} else {
// For a negative span the counted months are added back, because aFirst and aDuration have
// opposite signs.
aSeconds = (aDuration + aFirst)/1000;
}
 if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aGetCompact) {
aPassedText = getStringResource(activity, Integer.valueOf(R.string.passed)) + "\n";
}
}
aDays = aSeconds/86400L;
 aRemainder = (aSeconds - (aDays * 86400L));
aHours = aRemainder/3600L;
aRemainder = (aRemainder - (aHours * 3600L));
aMinutes = aRemainder/60L;
aRemainder = (aRemainder - (aMinutes * 60L));
 if (aStack || aMonthCount > 0) {
aMonthPart = FormatSettings.numberFormat.format(aMonthCount) + " " + getMonthUnit(activity, aMonthCount) + (aShortText ? "" : " ");
}
 if (aStack || aMonthCount > 0 || aDays > 0) {
aDayPart = Long.valueOf(aDays) + " " + getDayUnit(activity, aDays) + (aShortText ? "" : " ");
}
 if (aStack || aMonthCount > 0 || aDays > 0 || aHours > 0) {
aHourPart = (aHours < 10) ? "0" + aHours : Long.valueOf(aHours).toString();
aHourPart = aHourPart + ":";
}
 if (aStack || aMonthCount > 0 || aDays > 0 || aHours > 0 || aMinutes > 0) {
aMinutePart = (aMinutes < 10) ? "0" + aMinutes : Long.valueOf(aMinutes).toString();
aMinutePart = aMinutePart + ":";
}
 // Passes true for seconds, so the result is clock form ending in two-digit seconds. aShowString
 // does not change this path.
 aResult = assembleText(activity, aPassedText, null, aMonthPart, aDayPart, aHourPart, aMinutePart, aHours, aMinutes, aRemainder, true, aShortText);
 return aResult;
}
/**
 * Counts total hours with no day split. For example, 90,061,000 ms gives 25 h, 1 min and 1 s,
 * which assembles to "25 <hour unit> 01:01".
 */
public static String formatHoursMinutes(Context activity, long aDiff, boolean aStack, boolean aGetCompact) { 
String aResult;
String aPassedText;
String aInWords;
aResult = null;
aPassedText = null;
aInWords = null;
 long aSeconds;
aSeconds = aDiff/1000;
 if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aGetCompact) {
aPassedText = getStringResource(activity, Integer.valueOf(R.string.passed)) + "\n";
}
}
 long aHours = aSeconds/3600L;
 long aRemainder = (aSeconds - (aHours * 3600L));
 long aMinutes = aRemainder/60L;
aRemainder = (aRemainder - (aMinutes * 60L));
 if (aStack || aHours > 0) {
// The hours in words go in the hour-text slot. In clock form the assembler copies them as they
// are, followed by the minute digits.
aInWords = FormatSettings.numberFormat.format(aHours) + " " + getHourUnit(activity, aHours) + " ";
}
String aMinutePart = null;
 if (aStack || aHours > 0 || aMinutes > 0) {
aMinutePart = (aMinutes < 10) ? "0" + aMinutes : Long.valueOf(aMinutes).toString();
aMinutePart = aMinutePart + ":";
}
aResult = assembleText(activity, aPassedText, null, null, null, aInWords, aMinutePart, aHours, aMinutes, aRemainder, true, false);
return aResult;
}
/**
 * Returns the cached month-and-year format when one exists. Otherwise it builds one for the
 * current language and stores it in FormatSettings.monthYearFormat.
 */
public static SimpleDateFormat getMonthYearFormat() { 
SimpleDateFormat aResult;
Language aLanguage;
aResult = null;
 if (FormatSettings.monthYearFormat != null) {
aResult = FormatSettings.monthYearFormat;
} else {
aLanguage = LanguageLookup.fromCode(FormatSettings.language);
if (aLanguage == null) {
aLanguage = Language.EN;
}
// LLLL is the stand-alone full month name. The format is cached on first call, so a later language
// change needs monthYearFormat cleared. An unknown language falls back to EN.
aResult = new SimpleDateFormat("LLLL yyyy", new Locale(aLanguage.getTag()));
FormatSettings.monthYearFormat = aResult;
}
return aResult;
}
// Czech plural forms: one, two to four, other
private static String pluralCs(long aValue, String[] aText) { 
// Needs exactly three forms. Only exact counts 2 to 4 take the second form, so 22 and 0 take the
// third, and negatives use their absolute value.
String aResult;
aResult = "";
 if (aText == null || aText.length != 3) {
aResult = "";
} else {
aResult = "";
 if (aValue < 0) {
aValue = aValue * (-1);
}
 if (aValue == 1) {
aResult = aText[0];
} else {
if (aValue >= 2 && aValue <= 4) {
aResult = aText[1];
} else {
aResult = aText[2];
}
}
return aResult;
}
return aResult;
}
/**
 * Same language branching with minute forms. Resource-based languages treat only exactly 1 as
 * singular.
 */
public static String getMinuteUnit(Context activity, long aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u043c\u0438\u043d\u0443\u0442\u0430", "\u043c\u0438\u043d\u0443\u0442\u044b", "\u043c\u0438\u043d\u0443\u0442"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u062f\u0642\u064a\u0642\u0629", "\u062f\u0642\u064a\u0642\u0629", "\u062f\u0642\u064a\u0642\u062a\u0627\u0646", "\u062f\u0642\u0627\u0626\u0642", "\u062f\u0642\u064a\u0642\u0629", "\u062f\u0642\u064a\u0642\u0629"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"minuta", "minuty", "minut"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.minute)), getStringResource(activity, Integer.valueOf(R.string.minutes))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"minuta", "minuty", "minut"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.minutes));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.minute));
}
}
}
}
}
}
return aResult;
}
/**
 * Counts total minutes and passes 0 hours and the leftover seconds. For example, 125,000 ms gives
 * "2 <minute unit> 05".
 */
public static String formatMinutes(Context activity, long aDiff, boolean aStack, boolean aGetCompact) { 
String aResult;
String aPassedText;
String aInWords;
aResult = null;
aPassedText = null;
aInWords = null;
 long aSeconds;
aSeconds = aDiff/1000;
 if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aGetCompact) {
aPassedText = getStringResource(activity, Integer.valueOf(R.string.passed)) + "\n";
}
}
 long aMinutes = aSeconds/60L;
 if (aStack || aMinutes > 0) {
aInWords = FormatSettings.numberFormat.format(aMinutes) + " " + getMinuteUnit(activity, aMinutes) + " ";
}
aResult = assembleText(activity, aPassedText, null, null, null, null, aInWords, 0, aMinutes, (aSeconds - (aMinutes * 60L)), true, false);
return aResult;
}
/**
 * Caches the first result in FormatSettings.dateFormat. A short date format for the configuration
 * language is replaced by a pattern from dateFormats when dateFormatStyle is a valid index, and
 * that pattern is built with the default locale.
 */
public static DateFormat getLocalizedDateFormat(Context activity) { 
DateFormat aResult;
 String aLocaleTag;
 aResult = null;
 if (FormatSettings.dateFormat != null) {
aResult = FormatSettings.dateFormat;
return aResult;
}
aLocaleTag = activity.getResources().getConfiguration().locale.getLanguage();
FormatSettings.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(aLocaleTag));
if (FormatSettings.dateFormatStyle >= 0 && FormatSettings.dateFormatStyle < FormatSettings.dateFormats.length) {
FormatSettings.dateFormat = new SimpleDateFormat(FormatSettings.dateFormats[FormatSettings.dateFormatStyle], Locale.getDefault());
}
aResult = FormatSettings.dateFormat;
return aResult;
}
/**
 * For the listed language codes it loads a font from assets and caches it. For other codes it
 * returns null and caches nothing, so the check repeats on the next call. A cached font is
 * returned even after the language changes.
 */
public static Typeface getAppTypeface(Context activity) { 
Typeface aResult;
aResult = null;
 if (FormatSettings.typeface != null) {
aResult = FormatSettings.typeface;
} else {
if (FormatSettings.language == Language.AR.getCode() || FormatSettings.language == Language.EN.getCode() || FormatSettings.language == Language.RU.getCode() || FormatSettings.language == Language.IW.getCode() || FormatSettings.language == Language.JA.getCode() || FormatSettings.language == Language.KO.getCode() || FormatSettings.language == Language.NL.getCode() || FormatSettings.language == Language.TH.getCode() || FormatSettings.language == Language.ZH.getCode()) {
aResult = Typeface.createFromAsset(activity.getAssets(), "fonts/AGAvantGardeCyr.ttf");
FormatSettings.typeface = aResult;
}
}
return aResult;
}
// Singular for 0 and 1, plural otherwise
private static String pluralTwoForm(long aValue, String[] aText) { 
// Uses the absolute value: -3 and 2 give index 1, while 0, 1 and -1 give index 0. An array that is
// not exactly two long yields an empty string.
return (aText == null || aText.length != 2) ? "" : aText[((aValue < 0 ? (aValue * (-1)) : aValue) > 1 ? 1 : 0)];
}
/**
 * Same language branching with second forms and resources.
 */
public static String getSecondUnit(Context activity, long aCount) { 
String aResult;
aResult = "";
 if (FormatSettings.language == Language.RU.getCode()) {
aResult = pluralRu(aCount, new String[]{"\u0441\u0435\u043a\u0443\u043d\u0434\u0430", "\u0441\u0435\u043a\u0443\u043d\u0434\u044b", "\u0441\u0435\u043a\u0443\u043d\u0434"});
} else {
if (FormatSettings.language == Language.AR.getCode()) {
aResult = pluralAr(aCount, new String[]{"\u062b\u0627\u0646\u064a\u0629", "\u062b\u0627\u0646\u064a\u0629", "\u062b\u0627\u0646\u064a\u062a\u0627\u0646", "\u062b\u0648\u0627\u0646\u064a", "\u062b\u0627\u0646\u064a\u0629", "\u062b\u0627\u0646\u064a\u0629"});
} else {
if (FormatSettings.language == Language.CS.getCode()) {
aResult = pluralCs(aCount, new String[]{"sekunda", "sekundy", "sekund"});
} else {
if (FormatSettings.language == Language.FR.getCode()) {
aResult = pluralTwoForm(aCount, new String[]{getStringResource(activity, Integer.valueOf(R.string.second)), getStringResource(activity, Integer.valueOf(R.string.seconds))});
} else {
if (FormatSettings.language == Language.PL.getCode()) {
aResult = pluralPl(aCount, new String[]{"sekunda", "sekundy", "sekund"});
} else {
if (aCount != 1) {
aResult = getStringResource(activity, Integer.valueOf(R.string.seconds));
} else {
aResult = getStringResource(activity, Integer.valueOf(R.string.second));
}
}
}
}
}
}
return aResult;
}
/**
 * Does not go through the assembler. aStack controls the passed prefix here, and aGetCompact moves
 * the unit to its own line above 999 seconds. For example, -1,500,000 ms with both flags set gives
 * the passed text, a newline, 1500 formatted, a newline and the unit.
 */
public static String formatSeconds(Context activity, long aDiff, boolean aStack, boolean aGetCompact) { 
String aResult;
Long aSeconds;
 StringBuilder aBuilder;
aResult = null;
aSeconds = aDiff/1000;
 aBuilder = new StringBuilder();
if (aSeconds < 0) {
aSeconds = aSeconds * (-1);
if (aStack) {
aBuilder.append(getStringResource(activity, Integer.valueOf(R.string.passed)));
aBuilder.append("\n");
}
}
aBuilder.append(FormatSettings.numberFormat.format(aSeconds));
 if (aGetCompact && aSeconds > 999) {
aBuilder.append("\n");
} else {
aBuilder.append(" ");
}
aBuilder.append(getSecondUnit(activity, aSeconds));
aResult = aBuilder.toString();
return aResult;
}
// Polish plural forms: one, few (2-4 except 12-14), many
private static String pluralPl(long aValue, String[] aText) { 
// Needs exactly three forms, and negative counts use their absolute value.
String aResult;
aResult = "";
 if (aText == null || aText.length != 3) {
aResult = "";
} else {
aResult = "";
 if (aValue < 0) {
aValue = aValue * (-1);
}
 if (aValue == 1) {
aResult = aText[0];
} else {
// The few form needs a last digit from 2 to 4 outside the teens. For example, 22 gives few, 12
// gives many, 112 gives many, and 0 and 5 give many.
if (aValue % 10 >= 2 && aValue % 10 <= 4 && (aValue % 100 < 10 || aValue % 100 >= 20)) {
aResult = aText[1];
} else {
aResult = aText[2];
}
}
return aResult;
}
return aResult;
}
/**
 * Seeds the language, time-format and date-format settings only where no record exists. The helper
 * is closed in finally, and the method returns true when nothing escapes.
 */
private static boolean loadPreferences(Context aContext) { 
DatabaseManager aHelper = new DatabaseManager(aContext);
try {
// With a stored language record this method leaves FormatSettings.language unchanged.
SettingRow aRecord = aHelper.getSettingsTable().getByKind(SettingKind.LANGUAGE.getCode());
 if (aRecord == null) {
String aPrefCode = aContext.getResources().getConfiguration().locale.getLanguage();
if (aPrefCode != null && aPrefCode.length() > 0) {
Integer aIndex = null;
 if (aPrefCode != null) {
// Maps the system codes "he" and "nb" to the IW and NO entries, whose tags would not match those
// codes. Other codes are matched case-insensitively against each Language tag.
if (aPrefCode.equalsIgnoreCase("he")) {
aIndex = Language.IW.getCode();
} else {
if (aPrefCode.equalsIgnoreCase("nb")) {
aIndex = Language.NO.getCode();
} else {
aIndex = null;
 for (Language aLang: Language.values()) {
if (aLang.getTag().equalsIgnoreCase(aPrefCode)) {
aIndex = aLang.getCode();
break;
}
}
}
}
}
// A code that matches no tag sets language to 0. An empty system code leaves language untouched.
FormatSettings.language = aIndex != null ? aIndex.intValue() : 0;
}
}
 aRecord = aHelper.getSettingsTable().getByKind(SettingKind.FORMAT_TIME.getCode());
 // Only a missing record is filled. use24Hour follows the 24-hour system setting and is stored as 0
 // for 24-hour and 1 otherwise, the same index getCompactDateFormat uses. An existing record
 // leaves use24Hour untouched here.
 if (aRecord == null) {
FormatSettings.use24Hour = android.text.format.DateFormat.is24HourFormat(aContext);
aRecord = new SettingRow(null, SettingKind.FORMAT_TIME.getCode(), (FormatSettings.use24Hour ? 0 : 1), null);
aHelper.getSettingsTable().update(aRecord);
}
 aRecord = aHelper.getSettingsTable().getByKind(SettingKind.FORMAT_DATE.getCode());
 if (aRecord == null) {
try {
// Uses the system date-format setting when present, and otherwise the platform default date format
// for the context.
String aDateString = Settings.System.getString(aContext.getContentResolver(), Settings.System.DATE_FORMAT);
DateFormat aSystemFormat;
 if (aDateString == null || TextUtils.isEmpty(aDateString)) {
aSystemFormat = android.text.format.DateFormat.getDateFormat(aContext);
} else {
aSystemFormat = new SimpleDateFormat(aDateString, Locale.getDefault());
}
String aSystemMask;
 if (aSystemFormat != null) {
aSystemMask = ((SimpleDateFormat)aSystemFormat).toPattern();
} else {
aSystemMask = null;
}
 // Normalizes the pattern before matching: a lone M becomes MM, a lone d becomes dd, and yyyy
 // becomes yy. For example, "d/M/yyyy" becomes "dd/MM/yy".
 if (aSystemMask != null) {
if (aSystemMask.indexOf("MM") < 0 && aSystemMask.indexOf("M") >= 0) {
aSystemMask = aSystemMask.replace("M", "MM");
}
if (aSystemMask.indexOf("dd") < 0 && aSystemMask.indexOf("d") >= 0) {
aSystemMask = aSystemMask.replace("d", "dd");
}
if (aSystemMask.indexOf("yyyy") >= 0) {
aSystemMask = aSystemMask.replace("yyyy", "yy");
}
 // The first entry of dateFormats whose pattern equals the normalized mask is stored as
 // dateFormatStyle and saved. With no match nothing is saved, so the search repeats on the next
 // run.
 for(int aPassIndex = 0; aPassIndex < FormatSettings.dateFormats.length; aPassIndex++) {
aSystemFormat = new SimpleDateFormat(FormatSettings.dateFormats[aPassIndex], Locale.getDefault());
if (aSystemMask.equals(((SimpleDateFormat)aSystemFormat).toPattern())) {
FormatSettings.dateFormatStyle = aPassIndex;
aRecord = new SettingRow(null, SettingKind.FORMAT_DATE.getCode(), FormatSettings.dateFormatStyle, null);
aHelper.getSettingsTable().update(aRecord);
 break;
}
}
}
}
catch (Exception ex) {
ex.printStackTrace();
}
}
}
finally {
aHelper.close();
}
return true;
}
}
