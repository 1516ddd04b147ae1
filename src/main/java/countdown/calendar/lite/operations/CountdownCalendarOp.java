/*
 * Seeds the event table with three sample events in the current Titles.language: one due now, one
 * repeating yearly at the next New Year, and one repeating monthly at the start of next month. All
 * three go to EventTableOp.add in one list.
 */
package countdown.calendar.lite.operations;

import android.content.Context;

import countdown.calendar.lite.Titles;
import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CountdownCalendarOp
{
    public static void firstStart(Context context)
    {
        List<EventCC> listEvent = new ArrayList<EventCC>();
        // Both dates are now and no rep fields are set, so EventCCOp.runRepeateEvent never
        // advances this event.
        EventCC event_1 = new EventCC(Namespace.ccao_1[Titles.language],Namespace.ccao_2[Titles.language],new Date(),new Date(),7);
        Calendar calNewYear=Calendar.getInstance();
        // Moves to next year before pinning the date to January 1 at 00:00:00, so any day of year
        // Y gives midnight on 1 January of Y+1. Milliseconds are not cleared.
        calNewYear.add(Calendar.YEAR,1);

        calNewYear.set(Calendar.SECOND,0);
        calNewYear.set(Calendar.MINUTE,0);
        calNewYear.set(Calendar.HOUR_OF_DAY,0);
        calNewYear.set(Calendar.DAY_OF_MONTH,1);
        calNewYear.set(Calendar.MONTH,Calendar.JANUARY);

        EventCC event_2 = new EventCC(Namespace.ccao_3[Titles.language],Namespace.ccao_4[Titles.language],calNewYear.getTime(),new Date(),15);

        event_2.setRep_year(1);event_2.setRep_month(0);event_2.setRep_day(0);event_2.setRep_hour(0);

        Calendar calNewMonth = Calendar.getInstance();
        calNewMonth.set(Calendar.SECOND,0);
        calNewMonth.set(Calendar.MINUTE,0);
        calNewMonth.set(Calendar.HOUR_OF_DAY,0);
        calNewMonth.set(Calendar.DAY_OF_MONTH,1);
        // Day 1 is set first, so the result is the first of the following month at 00:00:00; for
        // example, any day of March gives 1 April.
        calNewMonth.add(Calendar.MONTH,1);

        EventCC event_3 = new EventCC(Namespace.ccao_5[Titles.language],Namespace.ccao_6[Titles.language],calNewMonth.getTime(),new Date(),6);
        event_3.setRep_year(0);event_3.setRep_month(1);event_3.setRep_day(0);event_3.setRep_hour(0);

        listEvent.add(event_1);
        listEvent.add(event_2);
        listEvent.add(event_3);


        EventTableOp.add(listEvent, context, true);

    }

}
