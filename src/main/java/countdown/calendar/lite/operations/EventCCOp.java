/*
 * Keeps event deadlines in the future. setRepeateForNeed passes each overdue event to
 * runRepeateEvent, which steps the deadline forward by its repeat interval. Unless called for a
 * widget, it then writes the event back with saveInDB and swaps in the matching Titles.listEvent
 * entry. cloneAttributes copies one event's fields onto another. The two public repeat methods are
 * static synchronized, so they share one class lock.
 */
package countdown.calendar.lite.operations;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import countdown.calendar.lite.Titles;
import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.EventTableOp;
import countdown.calendar.lite.model.EventCC;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventCCOp
{
        /**
         * Copies every field except reg, including id, onto en_to. Returns true on success and
         * null, never false, when either argument is null.
         */
        public static Boolean cloneAttributes(EventCC en_from, EventCC en_to)
        {
            Boolean result = null;
            if(en_from!=null&&en_to!=null)
            {
                en_to.setBackgr(en_from.getBackgr());
                en_to.setDead(en_from.getDead());
                en_to.setFont(en_from.getFont());

                en_to.setRep_day(en_from.getRep_day());
                en_to.setRep_hour(en_from.getRep_hour());
                en_to.setRep_month(en_from.getRep_month());
                en_to.setRep_year(en_from.getRep_year());

                en_to.setText(en_from.getText());
                en_to.setTitle(en_from.getTitle());
                en_to.setTypeface(en_from.getTypeface());
                en_to.setId(en_from.getId());
                result=true;
            }
            return result;
        }


    /**
     * Advances, in place, each non-null event whose deadline is before now and returns the same
     * list. A null list or context returns the argument unchanged.
     */
    public static synchronized List<EventCC> setRepeateForNeed(List<EventCC> list_event,Context context,Boolean for_widget)
    {
        if(list_event!=null&&context!=null)
        {
            Date dateNow = new Date();
            for(EventCC event:list_event)
            {
                if(event!=null&&event.getDead()!=null&&event.getDead().before((dateNow)))
                {
                    runRepeateEvent(event,context,for_widget);
                }
            }
        }

        return list_event;
    }

    /**
     * Does nothing unless all four rep fields and dead are non-null and at least one rep field is
     * non-zero.
     */
    public static synchronized EventCC runRepeateEvent(EventCC event, Context context, Boolean for_widget)
    {
        if(event!=null&&event.getRep_hour()!=null&&event.getRep_day()!=null&&event.getRep_month()!=null&&event.getRep_year()!=null&&event.getDead()!= null)
        {
            if(!(event.getRep_hour()==0&&event.getRep_day()==0&&event.getRep_month()==0&&event.getRep_year()==0))
            {
                Integer y=event.getRep_year();Integer m=event.getRep_month();Integer d=event.getRep_day();Integer h=event.getRep_hour();

                if(!(h.equals(0)&&d.equals(0)&&m.equals(0)&&y.equals(0)))
                {
                    Date dNow = new Date();

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(event.getDead());
                    // Seconds are zeroed before stepping; milliseconds are not.
                    cal.set(Calendar.SECOND,0);

                    // Advance the deadline by the repeat step until it lies in the future
                    boolean isOk=false;
                    // Each pass adds hours, days, months and years in that order, applying only
                    // positive step fields, and the loop stops at the first result after now. For
                    // example, a one-month step from a deadline on the 1st that is two and a half
                    // months back takes three passes.
                    while(isOk==false)
                    {
                        if(h>0)cal.add(Calendar.HOUR,h);
                        if(d>0)cal.add(Calendar.DAY_OF_MONTH,d);
                        if(m>0)cal.add(Calendar.MONTH,m);
                        if(y>0)cal.add(Calendar.YEAR,y);

                        if(cal.getTime().after(dNow))
                            isOk=true;
                    }

                    event.setDead(cal.getTime());

                    // For a widget, the advanced deadline is kept only on this object and nothing
                    // is written to the database.
                    if(for_widget!=null&&for_widget==true)
                        return event;

                    Integer id=saveInDB(event,context);

                    // After a successful save, the element of Titles.listEvent with the same id is
                    // returned instead of the argument. If none matches, the argument is returned
                    // with its new deadline.
                    if(id!=null)
                        for(EventCC event_comp:Titles.listEvent)
                        {
                            if(event_comp.getId().equals(id))
                            {
                                event=event_comp;
                                break;
                            }
                        }
                }
            }
        }

        return event;
    }

    /**
     * Writes every field except font and typeface to row id. A null dead or reg, or a failed
     * update, throws inside the try, so null is returned.
     */
    private static Integer saveInDB(EventCC event, Context context)
    {
            Integer id=null;
            DBOpen dbOpen = null;
        try
        {
            dbOpen = new DBOpen(context);
            SQLiteDatabase db = dbOpen.getWritableDatabase();

            Integer y=event.getRep_year();
            Integer m=event.getRep_month();
            Integer d=event.getRep_day();
            Integer h=event.getRep_hour();

            ContentValues cv = new ContentValues();

            cv.put("backgr", event.getBackgr());
            cv.put("dead", event.getDead().getTime());
            cv.put("reg", event.getReg().getTime());
            cv.put("text", event.getText());
            cv.put("title", event.getTitle());

            cv.put("rep_hour", h);
            cv.put("rep_day", d);
            cv.put("rep_month", m);
            cv.put("rep_year", y);

            id=event.getId();

            // Returning here skips the update, but the finally block still closes dbOpen.
            if(id==null)
                return null;

            // Matches rows by the event id. The count of updated rows is not checked, so an id
            // with no row still returns that id.
            db.update("Event", cv, "id="+id,null);
            EventTableOp.reloadObjects(context);
            db.close();
            dbOpen.close();
        }
        catch (Exception ex){ id=null; }
        finally { if(dbOpen!=null) dbOpen.close(); }

        return id;
    }

}
