/*
 * Computes repeat trigger times for reminders and applies them. buildTriggerTimes walks forward
 * from a reminder's next run by its schedule's step until it passes the current time, and
 * lastTriggerTime walks back to the previous matching time. findTriggerTimes looks up the schedule
 * and its repeat params, from the given lists or the database, before building times.
 * scheduleAlarms shows due alarms for each enabled top-level reminder and hands the same times to
 * processReminder, which can store past occurrences as copies, moves nextRun to the last time and
 * saves. Schedule and param lists are shared through the FormatSettings cache fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.LinearLayout;

import countdown.events.TimeAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ReminderUtils {

    /**
     * Get color for category constant.
     *
     * @param colorId color entity constant.
     * @return RGB color.
     */
    public static int colorForId(final int colorId) {
        // Linear scan over all constants, where the first matching id wins. An unknown id such as
        // 0 or 35 falls through to COLOR_1, so every input yields a color.
        for (final CategoryColor categoryColor : CategoryColor.values()) {
            if (categoryColor.getId() == colorId) {
                return categoryColor.getRgb();
            }
        }
        return CategoryColor.COLOR_1.getRgb();
    }

    /**
     * Calculate previous trigger time for task parameters.
     *
     * @param helper   database adapter.
     * @param context  application context.
     * @param reminder task reminder.
     * @return previous run time in millis.
     */
    private static long lastTriggerTime(final DatabaseManager helper, final Context context, final EventRecord reminder) {
        // 0 is the single no-result value of this method. It is returned when the reminder, its
        // next run, its id or the helper is missing, or when the id is not positive.
        if (reminder == null || reminder.getNextRun() == null || helper == null || reminder.getId() == null ||
                reminder.getId() <= 0) {
            return 0L;
        }

        // load cached repeat parameters if they are missing.
        if (FormatSettings.repeatList == null) {
            final DatabaseManager localHelper = helper != null ? helper : new DatabaseManager(context);
            // The lookup just below reads FormatSettings.repeatList, so refresh runs first
            // whenever that field is null.
            localHelper.getRepeatTable().refresh();
        }
        // The schedule is looked up with the reminder's id in the cached list. A missing schedule,
        // a non-positive schedule id or a non-positive kind means there is no repeat and gives 0.
        final Schedule schedule = ItemFinder.findById(reminder.getId(), FormatSettings.repeatList);
        if (schedule == null || schedule.getId() <= 0 || schedule.getKind() <= 0)
            return 0L;

        // Same pattern for the repeat param cache: reloadAll runs before filterByRepeat reads the
        // field.
        if (FormatSettings.repeatParamList == null) {
            final DatabaseManager localHelper = helper != null ? helper : new DatabaseManager(context);
            localHelper.getRepeatParamTable().reloadAll();
        }
        // Keeps only the params of this schedule's id; these carry the selected weekdays or months
        // checked below.
        final List<RepeatParam> positionList = RepeatParamLists.filterByRepeat(schedule.getId(),
                FormatSettings.repeatParamList);

        final Long nextRun = reminder.getNextRun();
        if (context == null || nextRun == null || schedule == null)
            return 0L;

        // repeat parameters without a step have no trigger time.
        if (schedule.getKind() == 1 || schedule.getKind() == 2) {
            // Kinds 1 and 2 step by getInterval in milliseconds. A step below 1 would never move
            // the time, so it yields no result.
            if (schedule.getInterval() == null || schedule.getInterval() < 1)
                return 0L;
        } else if (schedule.getKind() == 3) {
            // Kind 3 steps by getMonths months.
            if (schedule.getMonths() == null || schedule.getMonths() <= 0)
                return 0L;
        } else if (schedule.getKind() == 4) {
            // Kind 4 steps by getYears years.
            if (schedule.getYears() == null || schedule.getYears() <= 0)
                return 0L;
        } else if (schedule.getKind() == 5) {
            // Kind 5 combines years, months and interval and needs at least one of them positive.
            // For example, years 1 with months and interval unset passes, while all three unset or
            // zero gives 0.
            if ((schedule.getYears() == null || schedule.getYears() <= 0) &&
                    (schedule.getMonths() == null || schedule.getMonths() <= 0) &&
                    (schedule.getInterval() == null || schedule.getInterval() < 1))
                return 0L;
        }

        // if no day of week or month is selected, then task trigger time is not found.
        boolean dayFound = false;
        boolean monthFound = false;
        boolean[] daysOfWeek = null;
        boolean[] months = null;
        // Weekday flags are built only for kinds 1 and 2, and month flags only for kind 3. Kind 5
        // gets neither, and its walk below accepts any day.
        if (schedule.getKind() == 1 || schedule.getKind() == 2) {
            if (positionList == null)
                return 0L;

            daysOfWeek = new boolean[7];
            // Monday to Sunday.
            final int[] days = new int[]{1, 2, 3, 4, 5, 6, 7};
            for (int i = 0; i < days.length; i++) {
                final int day = days[i];
                // Each weekday code is looked up as a pair with first value 1, and a hit sets the
                // flag at the same index, so index 0 is Monday. If no weekday is selected, the
                // method returns 0.
                if (RepeatParamLists.containsPair(1, day, positionList)) {
                    dayFound = true;
                    daysOfWeek[i] = true;
                }
            }
            if (!dayFound)
                return 0L;
        } else if (schedule.getKind() == 3) {
            if (positionList == null)
                return 0L;

            monthFound = false;
            months = new boolean[12];
            // January to December.
            final int[] monthsArr = new int[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
            for (int i = 0; i < monthsArr.length; i++) {
                final int month = monthsArr[i];
                // Month codes are looked up as pairs with first value 2. Index 0 of months stands
                // for January, matching the order of the code array.
                if (RepeatParamLists.containsPair(2, month, positionList)) {
                    monthFound = true;
                    months[i] = true;
                }
            }
            if (!monthFound)
                return 0L;
        }

        // previous trigger date and time for weekly tasks.
        if (schedule.getKind() == 1 || schedule.getKind() == 2 || schedule.getKind() == 5) {
            // Walks back from nextRun one step per pass, for at most 604801 passes, and returns
            // the first candidate that fits the daily window and the weekday flags. If none fits,
            // the method falls through to 0.
            final Calendar calendar = Calendar.getInstance();
            long start = 0L;
            long end = 0L;
            // The daily window applies only to kind 1, and only when the two times differ. The
            // start comes from getStartFrom and the end from getStopIn, both reduced to seconds
            // of the day. For example, 22:30:00 becomes 22*3600 + 30*60 = 81000.
            if (schedule.getKind() == 1 && schedule.getStartFrom() != null &&
                    schedule.getStopIn() != null && !schedule.getStartFrom().equals(schedule.getStopIn())) {
                final Calendar startCalendar = Calendar.getInstance();
                final Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(schedule.getStartFrom());
                endCalendar.setTimeInMillis(schedule.getStopIn());
                start = startCalendar.get(Calendar.HOUR_OF_DAY) * 3600;
                start += startCalendar.get(Calendar.MINUTE) * 60;
                start += startCalendar.get(Calendar.SECOND);
                end = endCalendar.get(Calendar.HOUR_OF_DAY) * 3600;
                end += endCalendar.get(Calendar.MINUTE) * 60;
                end += endCalendar.get(Calendar.SECOND);
            }
            // wasDec is set when the window walk moved the time. The next pass then skips the full
            // step and re-checks the shifted time instead of stepping back again.
            boolean wasDec = false;
            long after = nextRun;
            for (int i = 0; i <= 604800; i++) {
                // Kind 5 steps back by years first, then by months, and then also subtracts
                // getInterval if it is set. For example, years 1 with interval 3600000 takes 1
                // March 10:00 back to 1 March 09:00 of the year before.
                if (!wasDec && schedule.getKind() == 5) {
                    if (schedule.getYears() != null && schedule.getYears() > 0) {
                        calendar.setTimeInMillis(after);
                        calendar.add(Calendar.YEAR, schedule.getYears() * -1);
                        after = calendar.getTimeInMillis();
                    }
                    if (schedule.getMonths() != null && schedule.getMonths() > 0) {
                        calendar.setTimeInMillis(after);
                        calendar.add(Calendar.MONTH, schedule.getMonths() * -1);
                        after = calendar.getTimeInMillis();
                    }
                }
                // For kinds 1 and 2 the interval was checked above to be at least 1, so each full
                // pass moves the time back.
                if (!wasDec)
                    after -= schedule.getInterval() != null ? schedule.getInterval() : 0L;
                wasDec = false;
                // The window is active only when start or end is non-zero. Two distinct values
                // that both fall on 00:00:00 reduce to 0 and 0 and leave no window.
                if (start > 0L || end > 0L) {
                    calendar.setTimeInMillis(after);
                    long timeInSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600;
                    timeInSeconds += calendar.get(Calendar.MINUTE) * 60;
                    timeInSeconds += calendar.get(Calendar.SECOND);
                    // Walks back one second at a time until the time of day is inside the window.
                    // With start >= end the window wraps past midnight, and only the band strictly
                    // between end and start is outside it; otherwise anything before start or
                    // after end is outside. For example, start 81000 (22:30) and end 21600 (06:00)
                    // move 12:00 (43200) back to 06:00:00, which is 21600 seconds earlier.
                    while (true) {
                        // Stepping back past 00:00:00 gives -1, which wraps to 86399, the last
                        // second of the previous day.
                        if (timeInSeconds < 0)
                            timeInSeconds = 86399L;
                        if (start >= end) {
                            if (timeInSeconds > end && timeInSeconds < start) {
                                timeInSeconds--;
                                after -= 1000L;
                                wasDec = true;
                            } else {
                                break;
                            }
                        } else {
                            if (timeInSeconds < start || timeInSeconds > end) {
                                timeInSeconds--;
                                after -= 1000L;
                                wasDec = true;
                            } else {
                                break;
                            }
                        }
                    }
                }
                if (schedule.getKind() == 1 || schedule.getKind() == 2) {
                    calendar.setTimeInMillis(after);
                    // The weekday is read after the window shift, so a shift across midnight
                    // changes which day is checked.
                    final int day = calendar.get(Calendar.DAY_OF_WEEK);
                    if ((day == Calendar.MONDAY && daysOfWeek[0]) ||
                            (day == Calendar.TUESDAY && daysOfWeek[1]) ||
                            (day == Calendar.WEDNESDAY && daysOfWeek[2]) ||
                            (day == Calendar.THURSDAY && daysOfWeek[3]) ||
                            (day == Calendar.FRIDAY && daysOfWeek[4]) ||
                            (day == Calendar.SATURDAY && daysOfWeek[5]) ||
                            (day == Calendar.SUNDAY && daysOfWeek[6])) {
                        return after;
                    }
                } else {
                    // Kind 5 has no weekday flags, so its first stepped-back candidate is
                    // returned.
                    return after;
                }
            }
        } else if (schedule.getKind() == 3) {
            // previous trigger date and time for monthly tasks.
            final Calendar calendar = Calendar.getInstance();
            // Each pass steps back getMonths months and accepts the first month whose flag is set,
            // for at most 501 steps. For example, nextRun in March with getMonths 1 and only
            // January selected goes to February, then to January, and returns that. Calendar.add
            // clamps the day of month, so 31 March minus one month lands on the last day of
            // February.
            calendar.setTimeInMillis(nextRun);
            for (int i = 0; i <= 500; i++) {
                calendar.add(Calendar.MONTH, schedule.getMonths() * -1);
                final int month = calendar.get(Calendar.MONTH);
                if ((month == Calendar.JANUARY && months[0]) ||
                        (month == Calendar.FEBRUARY && months[1]) ||
                        (month == Calendar.MARCH && months[2]) ||
                        (month == Calendar.APRIL && months[3]) ||
                        (month == Calendar.MAY && months[4]) ||
                        (month == Calendar.JUNE && months[5]) ||
                        (month == Calendar.JULY && months[6]) ||
                        (month == Calendar.AUGUST && months[7]) ||
                        (month == Calendar.SEPTEMBER && months[8]) ||
                        (month == Calendar.OCTOBER && months[9]) ||
                        (month == Calendar.NOVEMBER && months[10]) ||
                        (month == Calendar.DECEMBER && months[11])) {
                    return calendar.getTimeInMillis();
                }
            }
        } else if (schedule.getKind() == 4) {
            // previous trigger date and time for yearly tasks.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextRun);
            // Kind 4 ignores params and goes back exactly one getYears step.
            calendar.add(Calendar.YEAR, schedule.getYears() * -1);
            return calendar.getTimeInMillis();
        }
        // Reached for kinds above 5, and when a loop runs out of passes without a match.
        return 0L;
    }

    /**
     * Build task trigger times for selected parameters.
     *
     * @param context        application context.
     * @param nextRun        first trigger time.
     * @param schedule       task repeat rule.
     * @param positionList   positions of task parameters.
     * @return task trigger time list.
     */
    public static List<Long> buildTriggerTimes(final Context context, final Long nextRun, final Schedule schedule,
                                               final List<RepeatParam> positionList) {
        // Returns null rather than an empty list in these cases: missing input, an unusable step
        // for the kind, no selected weekday or month, a kind outside 1 to 5, or a search that runs
        // out of passes.
        if (context == null || nextRun == null || schedule == null)
            return null;

        // These step rules repeat those in lastTriggerTime. Changing one set without the other
        // makes the forward and backward walks accept different schedules.
        if (schedule.getKind() == 1 || schedule.getKind() == 2) {
            if (schedule.getInterval() == null || schedule.getInterval() < 1)
                return null;
        } else if (schedule.getKind() == 3) {
            if (schedule.getMonths() == null || schedule.getMonths() <= 0)
                return null;
        } else if (schedule.getKind() == 4) {
            if (schedule.getYears() == null || schedule.getYears() <= 0)
                return null;
        } else if (schedule.getKind() == 5) {
            if ((schedule.getYears() == null || schedule.getYears() <= 0) &&
                    (schedule.getMonths() == null || schedule.getMonths() <= 0) &&
                    (schedule.getInterval() == null || schedule.getInterval() < 1))
                return null;
        }

        boolean dayFound = false;
        boolean monthFound = false;
        boolean[] daysOfWeek = null;
        boolean[] months = null;
        // Same weekday and month selection as in lastTriggerTime, but built from the given
        // positionList rather than from the cache.
        if (schedule.getKind() == 1 || schedule.getKind() == 2) {
            if (positionList == null)
                return null;

            daysOfWeek = new boolean[7];
            // Monday to Sunday.
            final int[] days = new int[]{1, 2, 3, 4, 5, 6, 7};
            for (int i = 0; i < days.length; i++) {
                final int day = days[i];
                if (RepeatParamLists.containsPair(1, day, positionList)) {
                    dayFound = true;
                    daysOfWeek[i] = true;
                }
            }
            if (!dayFound)
                return null;
        } else if (schedule.getKind() == 3) {
            if (positionList == null)
                return null;

            monthFound = false;
            months = new boolean[12];
            // January to December.
            final int[] monthsArr = new int[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
            for (int i = 0; i < monthsArr.length; i++) {
                final int month = monthsArr[i];
                if (RepeatParamLists.containsPair(2, month, positionList)) {
                    monthFound = true;
                    months[i] = true;
                }
            }
            if (!monthFound)
                return null;
        }
        // The list always starts with nextRun itself, even when that time is already in the
        // future. processReminder uses the last element as the new next run.
        final List<Long> runs = new ArrayList<>();
        runs.add(nextRun);
        if (schedule.getKind() == 1 || schedule.getKind() == 2 || schedule.getKind() == 5) {
            final Calendar calendar = Calendar.getInstance();
            long start = 0L;
            long end = 0L;
            // Daily window in seconds of the day, computed as in lastTriggerTime; only kind 1 uses
            // it.
            if (schedule.getKind() == 1 && schedule.getStartFrom() != null &&
                    schedule.getStopIn() != null && !schedule.getStartFrom().equals(schedule.getStopIn())) {
                final Calendar startCalendar = Calendar.getInstance();
                final Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(schedule.getStartFrom());
                endCalendar.setTimeInMillis(schedule.getStopIn());
                start = startCalendar.get(Calendar.HOUR_OF_DAY) * 3600;
                start += startCalendar.get(Calendar.MINUTE) * 60;
                start += startCalendar.get(Calendar.SECOND);
                end = endCalendar.get(Calendar.HOUR_OF_DAY) * 3600;
                end += endCalendar.get(Calendar.MINUTE) * 60;
                end += endCalendar.get(Calendar.SECOND);
            }
            // now is read once, so every candidate is compared against the same instant.
            long after = nextRun;
            final long now = new Date().getTime();
            // limit counts passes since the last match and is reset on each match that is still in
            // the past. More than 604800 passes without a match gives null.
            int limit = 0;
            boolean wasInc = false;
            while (true) {
                if (limit > 604800) {
                    return null;
                }
                limit++;
                // Kind 5 steps forward by years, then by months, then by interval, mirroring the
                // backward walk.
                if (!wasInc && schedule.getKind() == 5) {
                    if (schedule.getYears() != null && schedule.getYears() > 0) {
                        calendar.setTimeInMillis(after);
                        calendar.add(Calendar.YEAR, schedule.getYears());
                        after = calendar.getTimeInMillis();
                    }
                    if (schedule.getMonths() != null && schedule.getMonths() > 0) {
                        calendar.setTimeInMillis(after);
                        calendar.add(Calendar.MONTH, schedule.getMonths());
                        after = calendar.getTimeInMillis();
                    }
                }
                // wasInc skips the full step on the pass after the window walk moved the time, so
                // the shifted time is re-checked rather than stepped past.
                if (!wasInc) {
                    after += schedule.getInterval() != null ? schedule.getInterval() : 0L;
                }
                wasInc = false;
                if (start > 0L || end > 0L) {
                    calendar.setTimeInMillis(after);
                    long timeInSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600;
                    timeInSeconds += calendar.get(Calendar.MINUTE) * 60;
                    timeInSeconds += calendar.get(Calendar.SECOND);
                    // Moves forward one second at a time until the time of day is inside the
                    // window, and 86400 wraps to 0 at midnight. For example, with start 32400
                    // (09:00) and end 61200 (17:00), a step landing on 18:00 (64800) is pushed
                    // through midnight to 09:00:00 the next day.
                    while (true) {
                        if (timeInSeconds > 86399L) {
                            timeInSeconds = 0;
                        }
                        if (start >= end) {
                            if (timeInSeconds > end && timeInSeconds < start) {
                                timeInSeconds++;
                                after += 1000L;
                                wasInc = true;
                            } else {
                                break;
                            }
                        } else {
                            if (timeInSeconds < start || timeInSeconds > end) {
                                timeInSeconds++;
                                after += 1000L;
                                wasInc = true;
                            } else {
                                break;
                            }
                        }
                    }
                }
                // A time on a selected weekday is added, and the first one later than now ends the
                // walk and stays as the last element. Example: nextRun Monday 09:00, kind 2,
                // interval one day, Monday and Wednesday selected, now Tuesday 12:00. Tuesday
                // 09:00 is skipped, and Wednesday 09:00 is added and ends the walk, giving [Monday
                // 09:00, Wednesday 09:00].
                if (schedule.getKind() == 1 || schedule.getKind() == 2) {
                    calendar.setTimeInMillis(after);
                    final int day = calendar.get(Calendar.DAY_OF_WEEK);
                    if ((day == Calendar.MONDAY && daysOfWeek[0]) ||
                            (day == Calendar.TUESDAY && daysOfWeek[1]) ||
                            (day == Calendar.WEDNESDAY && daysOfWeek[2]) ||
                            (day == Calendar.THURSDAY && daysOfWeek[3]) ||
                            (day == Calendar.FRIDAY && daysOfWeek[4]) ||
                            (day == Calendar.SATURDAY && daysOfWeek[5]) ||
                            (day == Calendar.SUNDAY && daysOfWeek[6])) {
                        runs.add(after);
                        if (after > now) {
                            break;
                        } else {
                            limit = 0;
                        }
                    }
                } else {
                    // Kind 5 accepts every step, so each past step is added until one lands after
                    // now.
                    runs.add(after);
                    if (after > now) {
                        break;
                    } else {
                        limit = 0;
                    }
                }
            }
        } else if (schedule.getKind() == 3) {
            // Monthly walk forward from nextRun by getMonths, adding each time whose month is
            // selected until one is later than now. After 501 steps without a selected month it
            // returns null.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextRun);
            final long now = new Date().getTime();
            int limit = 0;
            while (true) {
                if (limit > 500) {
                    return null;
                }
                limit++;
                calendar.add(Calendar.MONTH, schedule.getMonths());
                final int month = calendar.get(Calendar.MONTH);
                if ((month == Calendar.JANUARY && months[0]) ||
                        (month == Calendar.FEBRUARY && months[1]) ||
                        (month == Calendar.MARCH && months[2]) ||
                        (month == Calendar.APRIL && months[3]) ||
                        (month == Calendar.MAY && months[4]) ||
                        (month == Calendar.JUNE && months[5]) ||
                        (month == Calendar.JULY && months[6]) ||
                        (month == Calendar.AUGUST && months[7]) ||
                        (month == Calendar.SEPTEMBER && months[8]) ||
                        (month == Calendar.OCTOBER && months[9]) ||
                        (month == Calendar.NOVEMBER && months[10]) ||
                        (month == Calendar.DECEMBER && months[11])) {
                    runs.add(calendar.getTimeInMillis());
                    if (calendar.getTimeInMillis() > now) {
                        break;
                    } else {
                        limit = 0;
                    }
                }
            }
        } else if (schedule.getKind() == 4) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextRun);
            final long now = new Date().getTime();
            // This loop has no cap. It still ends because getYears was checked to be positive
            // above.
            while (true) {
                calendar.add(Calendar.YEAR, schedule.getYears());
                runs.add(calendar.getTimeInMillis());
                if (calendar.getTimeInMillis() > now) {
                    break;
                }
            }
        } else {
            // Kinds above 5 get no times, even though nextRun was already added to runs.
            return null;
        }
        return runs;
    }

    /**
     * Create a list copy.
     *
     * @param tasks task list.
     * @return task list copy.
     */
    public static List<EventRecord> copyReminders(final List<EventRecord> tasks) {
        // A null list gives null, not an empty list. The result is a new list of copy() results in
        // the same order, so adding or removing items there leaves the caller's list as it was.
        if (tasks != null) {
            final List<EventRecord> copyList = new ArrayList<>();
            for (final EventRecord reminder : tasks) {
                final EventRecord copy = reminder.copy();
                copyList.add(copy);
            }
            return copyList;
        }
        return null;
    }

    /**
     * Calculate task trigger times.
     *
     * @param helper           database adapter.
     * @param context          application context.
     * @param reminder         reminder.
     * @param parameterArray   list of repeat parameter.
     * @param positionArray    list of task positions.
     * @return array of task trigger time in millis.
     */
    private static List<Long> findTriggerTimes(final DatabaseManager helper, final Context context, final EventRecord reminder,
                                              final List<Schedule> parameterArray, final List<RepeatParam> positionArray) {
        // Same guards as lastTriggerTime. A null result makes scheduleAlarms fall back to the
        // reminder's nextRun alone, and makes processReminder return false.
        if (reminder == null || reminder.getNextRun() == null || helper == null || reminder.getId() == null ||
                reminder.getId() <= 0) {
            return null;
        }

        final Schedule schedule;
        // A null or empty list means the schedule is read from the database with getFirstByEvent;
        // otherwise it is searched in the given list.
        if (parameterArray == null || parameterArray.size() == 0) {
            schedule = helper.getRepeatTable().getFirstByEvent(reminder.getId());
        } else {
            schedule = ItemFinder.findById(reminder.getId(), parameterArray);
        }

        if (schedule == null || schedule.getId() <= 0 || schedule.getKind() <= 0)
            return null;

        List<RepeatParam> positionList = positionArray;
        // Likewise, params come from the database for this schedule when none are given, and a
        // given list is filtered down to this schedule's id.
        if (positionList == null || positionList.size() == 0) {
            positionList = helper.getRepeatParamTable().getByRepeat(schedule.getId());
        } else {
            positionList = RepeatParamLists.filterByRepeat(schedule.getId(), positionList);
        }

        return buildTriggerTimes(context, reminder.getNextRun(), schedule, positionList);
    }

    /**
     * Find task reminder by identifier.
     *
     * @param uuId  task identifier.
     * @param array reminder array.
     * @return task reminder.
     */
    public static EventRecord findById(final Integer uuId, final List<EventRecord> array) {
        // Returns the first non-null item whose id equals uuId. Null items are skipped, and a null
        // id or list gives null.
        if (uuId == null || array == null)
            return null;

        for (final EventRecord item : array) {
            if (item == null)
                continue;

            if (uuId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Schedule task reminder alarms.
     *
     * @param helper       database adapter.
     * @param context      application context.
     * @param taskArray    task array.
     * @param alarmArray   alarm array.
     * @param propertyList task parameter list.
     * @param groupList    task positions in period list.
     */
    public static void scheduleAlarms(final DatabaseManager helper, final Context context, final List<EventRecord> taskArray,
                                      final List<Alarm> alarmArray, final List<Schedule> propertyList,
                                      final List<RepeatParam> groupList) {
        // Nothing happens unless the task, schedule and param lists are all given. alarmArray may
        // still be null and is passed to filterById as it is.
        if (taskArray == null || propertyList == null || groupList == null)
            return;

        // context is used here before any null check, so it must not be null. The stored time is
        // the currentTime of the last call that showed a notification, or 0 when none was stored.
        final SharedPreferences prefs = context.getSharedPreferences(
                "MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        final long lastTime = prefs.getLong("SETT_NOTIFICATION_LAST_TIME", 0);
        final long currentTime = new Date().getTime();

        boolean noChanges = true;
        // Only reminders with notifications on and without a positive scope are handled.
        // processReminder gives the past copies it adds a positive scope.
        for (final EventRecord reminder : taskArray) {
            if (reminder == null)
                continue;

            if (!reminder.getNotification())
                continue;

            if (reminder.getScope() != null && reminder.getScope() > 0)
                continue;

            // When no repeat times can be built, the reminder's own nextRun is used as the single
            // trigger time.
            List<Long> triggerTimes = findTriggerTimes(helper, context, reminder, propertyList, groupList);
            if (triggerTimes == null) {
                triggerTimes = new ArrayList<>();
                triggerTimes.add(reminder.getNextRun());
            }
            if (triggerTimes == null || triggerTimes.size() == 0)
                continue;

            // check active alarms.
            List<Alarm> activeAlarms = TimedItems.filterById(reminder.getId(), alarmArray);
            // For each trigger time, the reminder's alarms are passed through ageItems with that
            // time and then sorted by time. The sort lets the scan stop at the first alarm still
            // in the future.
            for (final Long time : triggerTimes) {
                activeAlarms = TimedItems.ageItems(activeAlarms, time);
                Collections.sort(activeAlarms, new TimeComparator());
                final List<Alarm> dueAlarms = new ArrayList<>();
                // An alarm is due when lastTime <= its time <= currentTime. For example, with
                // lastTime 1000 and currentTime 5000, alarms at 500, 3000 and 6000 give only 3000,
                // and an alarm exactly at lastTime is still shown.
                for (final Alarm candidate : activeAlarms) {
                    if (candidate.getTime() > currentTime)
                        break;

                    // skip old alarm.
                    if (candidate.getTime() < lastTime)
                        continue;

                    dueAlarms.add(candidate);
                }
                final TimeAlarm alarm = new TimeAlarm();
                for (final Alarm dueAlarm : dueAlarms) {
                    alarm.showNotification(helper, context, dueAlarm);
                    // Any shown notification clears noChanges, which decides below whether the
                    // last time is saved.
                    if (noChanges)
                        noChanges = false;
                }
            }
            // processReminder gets the same trigger times, so it does not build them again, and it
            // runs with rescheduling and widget update off.
            processReminder(helper, currentTime, reminder, context, propertyList, groupList, triggerTimes,
                    false, false);
        }

        // currentTime is saved only when something was shown, so the next call skips alarms before
        // it. commit writes synchronously.
        if (!noChanges) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("SETT_NOTIFICATION_LAST_TIME", currentTime);
            editor.commit();
        }
    }

    /**
     * Find if tasks list contains task parameter.
     *
     * @param uuId         task id.
     * @param propertyList task parameter list.
     * @return will return true if there are a specified parameter.
     */
    public static boolean containsId(final int uuId, final List<Schedule> propertyList) {
        // Returns true at the first non-null schedule whose event id equals uuId. A null list or
        // no match gives false.
        if (propertyList != null) {
            for (final Schedule property : propertyList) {
                if (property == null)
                    continue;

                if (property.getEventId() == uuId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Apply specified color to task view.
     *
     * @param itemView view component.
     * @param icView   category color.
     * @return will return true if both arguments are given.
     */
    public static boolean applyColor(final Object itemView, final Integer icView) {
        // An unknown color id still colors the view with COLOR_1. EventItemView is checked before
        // LinearLayout, and any other object is left unchanged, yet the method still returns true.
        if (icView == null || itemView == null)
            return false;

        final int color = colorForId(icView);
        if (itemView instanceof EventItemView) {
            final EventItemView view = (EventItemView) itemView;
            view.setBackgroundColor(color);
        } else if (itemView instanceof LinearLayout) {
            final LinearLayout layout = (LinearLayout) itemView;
            layout.setBackgroundColor(color);
        }
        return true;
    }

    /**
     * Update task with repeat parameters.
     *
     * @param helper       database adapter.
     * @param currentTime  current timestamp in millis.
     * @param reminder     task reminder.
     * @param context      application context.
     * @param propertyList task parameter list.
     * @param periodList   task positions in period list.
     * @param runs         task trigger times.
     * @param reschedule   whether alarms are scheduled again.
     * @param updateWidget whether the widget is updated.
     * @return true if task is updated.
     */
    private static boolean processReminder(final DatabaseManager helper, final long currentTime, final EventRecord reminder,
                                           final Context context, final List<Schedule> propertyList,
                                           final List<RepeatParam> periodList, final List<Long> runs, final boolean reschedule,
                                           final boolean updateWidget) {
        // Returns false and changes nothing for missing input, for a past copy (positive scope),
        // and for a reminder whose nextRun is still after currentTime. Only due reminders move on.
        if (reminder == null || reminder.getNextRun() == null || helper == null)
            return false;

        if (reminder.getScope() != null && reminder.getScope() > 0)
            return false;

        if (reminder.getNextRun() > currentTime)
            return false;

        // Each list falls back from the argument to the FormatSettings cache and then to a full
        // table read, taking the first that is non-empty.
        List<Schedule> taskParams = propertyList;
        if (taskParams == null || taskParams.size() == 0) {
            taskParams = FormatSettings.repeatList;
            if (taskParams == null || taskParams.size() == 0) {
                taskParams = helper.getRepeatTable().getAll();
            }
        }
        List<RepeatParam> taskPeriods = periodList;
        if (taskPeriods == null || taskPeriods.size() == 0) {
            taskPeriods = FormatSettings.repeatParamList;
            if (taskPeriods == null || taskPeriods.size() == 0) {
                taskPeriods = helper.getRepeatParamTable().getAll();
            }
        }

        // Given runs are used as they are; trigger times are built here only when runs is null.
        List<Long> triggerTimes = runs;
        if (triggerTimes == null)
            triggerTimes = findTriggerTimes(helper, context, reminder, taskParams, taskPeriods);
        if (triggerTimes == null || triggerTimes.size() == 0)
            return false;

        // add new task if it is repeated.
        long lastOccurrence;
        // With getSavePast set, past occurrences are stored as separate records before the
        // reminder itself moves forward. Only the first schedule from getListByEvent is checked.
        if (reminder.getSavePast()) {
            final List<Schedule> paramsArray = helper.getRepeatTable().getListByEvent(reminder.getId());
            boolean addParams = false;
            if (paramsArray != null && paramsArray.size() > 0) {
                final Schedule schedule = paramsArray.get(0);
                if (schedule != null) {
                    final int categoryKind = schedule.getKind();
                    final int stepYears = schedule.getYears() != null ? schedule.getYears() : 0;
                    final int stepMonths = schedule.getMonths() != null ? schedule.getMonths() : 0;
                    final long stepInterval = schedule.getInterval() != null ? schedule.getInterval() : 0;
                    // Copies are added for a positive year or month step, or for any kind whose
                    // getInterval is at least one day.
                    if ((categoryKind == 4 || categoryKind == 5) && stepYears > 0) {
                        addParams = true;
                    } else if ((categoryKind == 3 || categoryKind == 5) && stepMonths > 0) {
                        addParams = true;
                    } else if (stepInterval >= DateUtils.DAY_IN_MILLIS) {
                        addParams = true;
                    }
                }
            }

            // lastOccurrence is the real clock time, and each copy's time is capped at it. The cap
            // only takes effect when the caller passes a currentTime later than the clock.
            lastOccurrence = new Date().getTime();
            if (addParams) {
                final List<EventRecord> addArray = new ArrayList<>();
                // Each trigger time up to currentTime becomes one copy, including the old nextRun
                // at the head of the list. For example, times [Monday 09:00, Wednesday 09:00] with
                // currentTime Tuesday 12:00 add one copy for Monday, and the reminder then moves
                // to Wednesday.
                for (final Long nextRun : triggerTimes) {
                    if (nextRun > currentTime)
                        continue;

                    long lastRun = nextRun;
                    if (lastRun > lastOccurrence) {
                        lastRun = lastOccurrence;
                    }

                    // The copy keeps the reminder's other data but has no repeat fields, no
                    // notification and no save-past flag. Its scope is set to the parent's id, and
                    // the scope > 0 checks elsewhere use this to leave copies out.
                    final EventRecord newTask = reminder.copy();
                    newTask.setSavePast(false);
                    newTask.setRepeatDay(null);
                    newTask.setRepeatHour(null);
                    newTask.setRepeatMonth(null);
                    newTask.setRepeatYear(null);
                    newTask.setNotification(false);
                    newTask.setNextRun(lastRun);
                    newTask.setScope(reminder.getId());
                    addArray.add(newTask);
                }
                // All copies are added in one call after the loop.
                helper.getEventTable().addAll(addArray);
            }
        }
        // The last trigger time becomes the new nextRun. When the list came from
        // buildTriggerTimes, that is the first selected time after now.
        reminder.setNextRun(triggerTimes.get(triggerTimes.size() - 1));
        // Must run after setNextRun, because lastTriggerTime walks back from the new nextRun.
        // 0 means no earlier trigger time is known (e.g. no repeat), so the stored last run stays.
        final long previousRun = lastTriggerTime(helper, context, reminder);
        if (previousRun > 0)
            reminder.setLastRun(previousRun);
        // The edited reminder is saved, then the table is refreshed, and applyChanges runs with
        // the caller's two flags.
        helper.getEventTable().edit(reminder);

        helper.getEventTable().refresh();
        helper.applyChanges(reschedule, updateWidget);
        return true;
    }

    /**
     * Update task with given parameter lists.
     *
     * @param helper       database adapter.
     * @param currentTime  current timestamp in millis.
     * @param reminder     task reminder.
     * @param context      application context.
     * @param propertyList task parameter list.
     * @param periodList   task positions in period list.
     * @param reschedule   whether alarms are scheduled again.
     * @param updateWidget whether the widget is updated.
     * @return true if task is updated.
     */
    public static boolean processReminderDefaults(final DatabaseManager helper, final long currentTime, final EventRecord reminder,
                                                  final Context context, final List<Schedule> propertyList,
                                                  final List<RepeatParam> periodList, final boolean reschedule,
                                                  final boolean updateWidget) {
        // Passing null runs makes processReminder build the trigger times itself from the given or
        // cached lists.
        return processReminder(helper, currentTime, reminder, context, propertyList, periodList, null, reschedule, updateWidget);
    }

    /**
     * Simply update task.
     *
     * @param helper      database adapter.
     * @param currentTime current timestamp in millis.
     * @param reminder    task reminder.
     * @param context     application context.
     * @param reschedule  whether alarms are scheduled again.
     * @param updateWidget whether the widget is updated.
     * @return true if task is updated.
     */
    public static boolean processReminderSimple(final DatabaseManager helper, final long currentTime, final EventRecord reminder,
                                                final Context context, final boolean reschedule, final boolean updateWidget) {
        // Null lists make processReminder fall back to the FormatSettings cache, then to full
        // table reads.
        return processReminderDefaults(helper, currentTime, reminder, context, null, null, reschedule, updateWidget);
    }

    /**
     * Get active reminders that are not repeated.
     *
     * @param taskArray task list.
     * @return task list
     */
    public static List<EventRecord> filterPending(final List<EventRecord> taskArray) {
        // A null list gives null, not an empty list.
        if (taskArray == null) {
            return null;
        }

        // Sorts a copy of the caller's list by scope. The loop then keeps the leading run whose
        // scope is null or not positive, and stops at the first copy.
        final List<EventRecord> sortedArray = new ArrayList<>(taskArray);
        // OrderComparator counts a null scope as 0, so unset scopes sort among the kept items.
        Collections.sort(sortedArray, new OrderComparator());
        final List<EventRecord> newTaskArray = new ArrayList<>();
        for (final EventRecord reminder : sortedArray) {
            if (reminder.getScope() != null && reminder.getScope() > 0)
                break;

            newTaskArray.add(reminder);
        }
        return newTaskArray;
    }

    /**
     * Filter tasks that are active/inactive.
     *
     * @param taskArray task array.
     * @return task list.
     */
    public static List<EventRecord> filterEnabled(final List<EventRecord> taskArray) {
        if (taskArray == null) {
            return null;
        }

        // The caller's own list is sorted in place, so its order changes. Enabled reminders come
        // first, and the result is their leading run, stopping at the first disabled one. For
        // example, [off, on, on] becomes [on, on, off] and gives two items.
        Collections.sort(taskArray, new EnabledComparator());
        final List<EventRecord> newTaskArray = new ArrayList<>();
        for (final EventRecord reminder : taskArray) {
            if (!reminder.getNotification())
                break;

            newTaskArray.add(reminder);
        }
        return newTaskArray;
    }
}
