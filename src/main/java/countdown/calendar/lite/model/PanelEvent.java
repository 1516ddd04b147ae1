/*
 * Builds a vertical panel that shows an event title above the time left until its deadline. Each
 * setTimeBalance call recolours, resizes and reformats that time. Once the deadline has passed,
 * setTimeBalance hands the event from setEvent to EventCCOp.runRepeateEvent. Titles supplies the
 * colours, fonts and selected time format.
 */
package countdown.calendar.lite.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.Titles;
import countdown.calendar.lite.Utils;
import countdown.calendar.lite.operations.EventCCOp;

import java.util.Date;

public class PanelEvent extends LinearLayout
{
    private EventCC event;

    private TextView tv_time = null;
    private TextView tv_title = null;
    /**
     * Lays out a full-width gray panel with a 1dp bottom margin, which leaves a thin gap between
     * stacked panels. Both text views start empty until setTitle and setTimeBalance fill them.
     */
    public PanelEvent(Context context)
    {
        super(context);
        LayoutParams llp_main = new LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp_main.setMargins(0,0,0,Utils.convertDpToPixelRounded(1,context));
        this.setLayoutParams(llp_main);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.GRAY);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        tv_title=new TextView(context);
        tv_title.setText("");
        tv_title.setTextSize(22);
        tv_title.setTypeface(Typeface.create("serif",Typeface.NORMAL));
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Titles.color_text);
        tv_title.setSingleLine(false);
        tv_title.setShadowLayer(2.0f, 1, 1,Color.BLACK);
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_title.setMargins(Utils.convertDpToPixelRounded(10,context),Utils.convertDpToPixelRounded(10,context),Utils.convertDpToPixelRounded(10,context),Utils.convertDpToPixelRounded(10,context));
        tv_title.setLayoutParams(lp_title);

        tv_time=new TextView(context);
        tv_time.setText("");
        tv_time.setTextSize(20);
        tv_time.setTypeface(Typeface.create("Tahoma",Typeface.NORMAL));
        tv_time.setPadding(Utils.convertDpToPixelRounded(3,context),0,Utils.convertDpToPixelRounded(3,context),Utils.convertDpToPixelRounded(5,context));
        tv_time.setGravity(Gravity.CENTER);
        tv_time.setTextColor(Color.WHITE);
        tv_time.setSingleLine(false);
        tv_time.setShadowLayer(2.0f, 1, 1,Color.BLACK);
        LinearLayout.LayoutParams lp_time = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, unlike the other margins, which go through
        // Utils.convertDpToPixelRounded.
        lp_time.setMargins(0,10,10,0);
        tv_time.setLayoutParams(lp_time);
        this.addView(tv_title);
        this.addView(tv_time);
    }
    public void setTitle(String title) {
        this.tv_title.setText(title);
    }
    /**
     * Loads font as a path inside the app assets. A null font falls back to the first
     * Titles.font_family entry and a null style to Typeface.NORMAL; both text views get the same
     * face.
     */
    public void setFont(Context context,String font,Integer style)
    {
        if(font==null)font=Titles.font_family[0];

        Typeface tf = Typeface.createFromAsset(context.getAssets(),font);

        if(style==null)style=Typeface.NORMAL;
        tv_title.setTypeface(tf,style);
        tv_time.setTypeface(tf,style);
    }

    public synchronized void setTimeBalance(Date deadline,Context context)
    {
        Date dNow = new Date();

        // Milliseconds left, negative once the deadline has passed. It is computed before any
        // repeat, so the colour and text below follow the deadline passed in.
        Long bal = deadline.getTime() - dNow.getTime();

        // Has an effect only after setEvent; runRepeateEvent ignores a null event and returns it
        // unchanged.
        if(bal<0)
            EventCCOp.runRepeateEvent(event,context,null);

        // Five bands by bal, where one day is 86,400,000 ms and three hours is 10,800,000 ms. For
        // example, 2 hours left is 7,200,000 ms, which fails the first two tests and lands in the
        // third, giving size 24. A deadline passed by more than a day falls to the final else.
        if(bal>(1000L*60L*60L*24L))
        {
            tv_time.setTextColor(Titles.color_plus);
            tv_time.setTextSize(20);

        }
        else if(bal>(1000L*60L*60L*3L)&&bal<=(1000L*60L*60L*24L))
        {
            tv_time.setTextColor(Titles.color_remaning24);
            tv_time.setTextSize(22);
        }
        else if(bal>=0&&bal<=(1000L*60L*60L*3L))
        {
            tv_time.setTextColor(Titles.color_remaning3);
            tv_time.setTextSize(24);
        }
        else if(bal<0&&bal>=(-1000L*60L*60L*24L))
        {
            tv_time.setTextColor(Titles.color_min_less_24);
            tv_time.setTextSize(22);
        }
        else
        {
            tv_time.setTextColor(Titles.color_min_more_24);
            tv_time.setTextSize(20);
        }

        // A null format selection defaults to 0, which calls Utils.getRestTimeYears. A value
        // outside 0 to 5 matches no case and leaves the previous text in place.
        if(Titles.format_selectId==null)
            Titles.format_selectId=0;
        
        switch (Titles.format_selectId)
        {
            case 0: tv_time.setText(Utils.getRestTimeYears(bal, dNow, deadline, false, true, null));break;
            case 1: tv_time.setText(Utils.getRestTimeMonths(bal, dNow, deadline, false, true, null));break;
            case 2: tv_time.setText(Utils.getRestTimeDays(bal, dNow, deadline, false, true, null));break;
            case 3: tv_time.setText(Utils.getRestTimeHours(bal, false, true, null));break;
            case 4: tv_time.setText(Utils.getRestTimeMinutes(bal, false, true, null));break;
            case 5: tv_time.setText(Utils.getRestTimeSeconds(bal, true, null));break;
        }
    }

    public EventCC getEvent() {
        return event;
    }

    public void setEvent(EventCC event) {
        this.event = event;
    }
}
