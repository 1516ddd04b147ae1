/*
 * Holds one countdown event: an id, a title and text, a deadline dead, a second date reg, an
 * integer backgr, a font name and typeface style, and a four-part repeat step. CountdownCalendarOp
 * builds instances, PanelEvent shows them, and EventCCOp advances and saves them through the
 * accessors.
 */
package countdown.calendar.lite.model;

import java.util.Date;

public class EventCC implements Cloneable
{
    /**
     * Repeat step in years. runRepeateEvent advances the deadline only when all four rep fields
     * are non-null and not all zero, so an event from either constructor leaves them null and
     * never repeats.
     */
    private Integer rep_year;
    private Integer rep_month;
    private Integer rep_day;
    private Integer rep_hour;

    private Integer id;
    private String title;
    private String text;
    /**
     * The deadline the countdown runs to; EventCCOp.saveInDB stores it as epoch milliseconds.
     */
    private Date dead;
    private Date reg;
    private Integer backgr;

    private String font;
    private Integer typeface;

    public EventCC(String title,String text, Date dead,Date reg,Integer backgr)
    {
        this.title = title;
        this.text = text;
        this.dead = dead;
        this.reg = reg;
        this.backgr = backgr;
    }
    public EventCC(Integer id,String title,String text, Date dead,Date reg,Integer backgr)
    {
        this.id = id;
        this.title = title;
        this.text = text;
        this.dead = dead;
        this.reg = reg;
        this.backgr = backgr;
    }

    public String getFont() {
        return font;
    }
    public void setFont(String font) {
        this.font = font;
    }
    public Integer getRep_year() {
        return rep_year;
    }
    public void setRep_year(Integer rep_year) {
        this.rep_year = rep_year;
    }
    public Integer getRep_month() {
        return rep_month;
    }
    public void setRep_month(Integer rep_month) {
        this.rep_month = rep_month;
    }
    public Integer getRep_day() {
        return rep_day;
    }
    public void setRep_day(Integer rep_day) {
        this.rep_day = rep_day;
    }
    public Integer getRep_hour() {
        return rep_hour;
    }
    public void setRep_hour(Integer rep_hour) {
        this.rep_hour = rep_hour;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public Date getDead() {
        return dead;
    }
    public void setDead(Date dead) {
        this.dead = dead;
    }
    public Date getReg() {
        return reg;
    }
    public void setReg(Date reg) {
        this.reg = reg;
    }
    public Integer getBackgr() {
        return backgr;
    }
    public void setBackgr(Integer backgr) {
        this.backgr = backgr;
    }

    public Integer getTypeface() {
        return typeface;
    }

    public void setTypeface(Integer typeface) {
        this.typeface = typeface;
    }

    /**
     * Shallow copy from Object.clone: the copy shares the original's Date objects, so mutating a
     * returned Date changes both. The null result is reached only if super.clone throws.
     */
    @Override
    public EventCC clone() {

        EventCC copy = null;
        try {
            copy = (EventCC)super.clone();
        } catch(Exception ex) {
        }

        return copy;
    }
}
