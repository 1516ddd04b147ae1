/*
 * Turns a text timestamp into a Calendar, or returns null when the text cannot be read. The text
 * after the first "cc-", or the whole text, is split at the first "--". The date part comes before
 * it, and the time part runs from after it up to the first ".". Each part is split on "-" and read
 * as year, month, day and as hour, minute, second.
 */
package unnamed;

import java.util.Calendar;

public final class DateParser
{

    public static Calendar parseDate(final String msg)
    {
        Calendar cal = null;
        // Null text or text shorter than 10 characters returns null at once.
        if (msg != null && msg.length() >= 10)
        {
            String dateStr = null;
            String timeStr = null;
            // Expected form: [cc-]year-month-day--hour-minute-second.fraction
            String complex = null;
            if (msg.indexOf("cc-") >= 0)
            {
                complex = msg.substring(msg.indexOf("cc-")+3, msg.length());
            }
            else
            {
                complex = msg;
            }
            if (complex.indexOf("--") >= 0)
            {
                dateStr = complex.substring(0, complex.indexOf("--"));
                if (complex.indexOf(".") >= 0)
                {
                    timeStr = complex.substring(dateStr.length() + "--".length(), complex.indexOf("."));
                }
            }

            if (dateStr != null && timeStr != null)
            {
                String[] days = dateStr.split("-");
                String[] times = timeStr.split("-");

                if (days.length >= 3 && times.length >= 3)
                {
                    cal = Calendar.getInstance();
                    try
                    {
                        Integer day = Integer.parseInt(days[2]);
                        Integer month = Integer.parseInt(days[1]);
                        Integer year = Integer.parseInt(days[0]);

                        Integer hours = Integer.parseInt(times[0]);
                        Integer minutes = Integer.parseInt(times[1]);
                        Integer seconds = Integer.parseInt(times[2]);

                        // Calendar months count from zero, so month 5 in the text is stored as 4.
                        // The millisecond field keeps whatever Calendar.getInstance gave it.
                        cal.set(year, month - 1, day, hours, minutes, seconds);
                    }
                    catch(Exception e)
                    {
                        // Any number that fails to parse gives null rather than a partly set
                        // calendar.
                        cal = null;
                    }
                }
            }
        }
        return cal;
    }
}
