/*
 * Holds the app's global state as public static fields, with no instances. These cover display
 * settings, text and palette colours, screen intents, font paths, store links, the shared event
 * list and the widget's views, manager and shown events. Other classes, such as TimeAlarm and
 * WidgetPanel, read and write these fields directly, so any change here is seen everywhere at
 * once.
 */
package countdown.calendar.lite;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import countdown.calendar.lite.model.EventCC;
import countdown.calendar.lite.model.SettingsDB;

import java.util.ArrayList;
import java.util.List;

public class Titles {
	public static Integer format_selectId;
	public static Integer language_selectId;
	public static String[] str_format;
	public static int fullVer = 0; // - HARDCODE
	/**
	 * Read elsewhere; its meaning is not set here.
	 */
	public static int count_events_lock = 7;
	public static int isMarket = 0;// - HARDCODE 
	public static String url_market;
	/**
	 * Computed once, when the class is initialised, from isMarket. Values 0 to 3 pick a scheme,
	 * and any other value falls back to the same link as 0. Static fields initialise in textual
	 * order, so isMarket must stay declared above. Changing isMarket later does not rebuild this
	 * string.
	 */
	public static String url_market_full =  (isMarket==0?"market://details?id=countdown.calendar":(isMarket==1?"sam://details?id=countdown.calendar":(isMarket==2?"samsungapps://ProductDetail/countdown.calendar":(isMarket==3?"http://www.amazon.com/gp/mas/dl/android?p=countdown.calendar":"market://details?id=countdown.calendar"))));// - HARDCODE 
	public static String url_market_lite =  (isMarket==0?"market://details?id=countdown.calendar.lite":(isMarket==1?"sam://details?id=countdown.calendar.lite":(isMarket==2?"samsungapps://ProductDetail/countdown.calendar.lite":(isMarket==3?"http://www.amazon.com/gp/mas/dl/android?p=countdown.calendar.lite":"market://details?id=countdown.calendar.lite"))));// - HARDCODE 
	public static String marketCode = "YOUR_MARKET_CODE";
	public static String ver = "2.2";
	/**
	 * Language code passed to new Locale(...) when TimeAlarm and WidgetPanel build their date
	 * formatters.
	 */
	public static String locale = "en";
	public static int language = 0;
	
	public static Boolean isFirstStart = true;
	
	public static boolean is24Hours = true;
	public static Intent intent_countdownCalendarActivity = null;
	public static Intent intent_addEventActivity = null;
	public static Integer display_w = null;
	public static Integer display_h = null;
	public static Intent intent_infoEventActivity = null;
	public static Intent intent_infoEventTimeActivity = null;
	public static Intent intent_infoActivity = null;
	public static Integer height_panel_event = null;
	/**
	 * Boxed colour ints used for countdown text. Several start with the same value but can be set
	 * apart.
	 */
	public static Integer color_text = Color.WHITE;
	public static Integer color_plus = Color.GREEN;
	public static Integer color_remaning24 = Color.GREEN;
	public static Integer color_remaning3 = Color.GREEN;
	public static Integer color_min_less_24 = Color.rgb(255, 99, 71);
	public static Integer color_min_more_24 = Color.rgb(255, 99, 71);
	
	/**
	 * Palette indexed 0 to 59 as the trailing comments number it. Some colours appear twice (white
	 * at 4 and 17, blue at 8 and 25), so an index, not a colour, identifies an entry. An index of
	 * 60 or more throws.
	 */
	public static Integer[] colors = {
		Color.rgb(0x91, 0xce,0xf4),//0
		Color.rgb(0xe5, 0xab,0x4a),//1
		Color.rgb(0xd5, 0xdB,0x3f),//2
		Color.rgb(0xf2, 0xe9,0x4a),//3
		Color.WHITE,//4
	
		Color.rgb(0xdd, 0x8f,0x2f),//5
		Color.rgb(0xe9, 0xee,0xbd),//6
		Color.rgb(0xd3, 0xdf,0xf2),//7
		
		Color.BLUE,//8
		Color.CYAN,//9
		Color.DKGRAY,//10
		Color.GRAY,//11
		Color.GREEN,//12
		Color.LTGRAY,//13
		Color.MAGENTA,//14
		Color.RED,//15
		Color.YELLOW,//16
		Color.WHITE,//17
		Color.rgb(0xee, 0xe9,0xe9),//18
		Color.rgb(0xcd, 0xc9,0xc9),//19
		Color.rgb(0x8B, 0x89,0x89),//20
		Color.BLACK,//21
		Color.rgb(25, 25,12),//22
	
		Color.rgb(100, 149,237),//23
		Color.rgb(72, 61,139),//24
	
		Color.BLUE,//25
		Color.CYAN,//26
		Color.rgb(0, 100,0),//27
		Color.rgb(85, 107,47),//28
		Color.rgb(143, 188,143),//29
		Color.rgb(152, 251,152),//30
		Color.rgb(34, 139,34),//31
		Color.rgb(107, 142,35),//32
		Color.rgb(189, 183,107),//33
		Color.rgb(240, 230,140),//34
		Color.YELLOW,//35
		Color.rgb(255, 215,0),//36
		Color.rgb(218, 165,32),//37
		Color.rgb(184, 134,11),//38
	
		Color.rgb(188, 143,143),//39
		Color.rgb(205, 92,92),//40
		Color.rgb(139, 69,19),//41
		Color.rgb(205, 133,63),//42
		Color.rgb(245, 245,220),//43
		Color.rgb(244, 164,96),//44
		Color.rgb(178, 34,34),//45
		Color.rgb(250, 128,114),//46
		Color.rgb(255, 165,0),//47
		Color.rgb(255, 99,71),//48
		Color.RED,//49
	
		Color.rgb(255, 105,180),//50
		Color.rgb(255, 20,147),//51
		Color.rgb(219, 112,147),//52
		Color.rgb(176, 48,96),//53
		Color.rgb(208, 32,144),//54
		Color.rgb(221, 160,221),//55
		Color.rgb(186, 85,211),//56
		Color.rgb(148, 0,211),//57
		Color.rgb(138, 43,226),//58
		Color.rgb(147, 112,219)//59
	
	};
	
	/**
	 * Shared event list. WidgetPanel sorts it in place, and TimeAlarm copies it before filtering.
	 * When it is empty, callers reload it through EventTableOp.reloadObjects.
	 */
	public static List<EventCC> listEvent = new ArrayList<EventCC>();
	/**
	 * Set up by WidgetPanel. Its reload returns early while any of these three is null.
	 */
	public static RemoteViews remoteViews;
	public static ComponentName objectWidget;
	public static AppWidgetManager appWidgetManager;
	/**
	 * Events currently shown in the widget's first and second panels. WidgetPanel stores clones
	 * here, and taps open them.
	 */
	public static EventCC widget_event_1;
	public static EventCC widget_event_2;
	public static Intent intent_showEventActivity;// - ALARM
	public static Intent intent_choiseColorActivity;// - COLOR
	public static Intent intent_choiseFontActivity;// - FONT
	public static Intent intent_choiseBackgroundActivity;// - BACKGROUND
	public static Intent intent_PropertyActivity;// - Property
	public static Intent intent_choiseRepeateActivity;// - REPEAT
	/**
	 * Asset paths indexed 0 to 3. Asset lookup is case-sensitive, so names must match the files'
	 * case exactly.
	 */
	public static String[] font_family = 
		{"fonts/arial.ttf",//0
		 "fonts/comic.ttf",//1 
		 "fonts/COUR.TTF",//2
		 "fonts/GOTHIC.TTF"//3 
		};
	public static final String querieUrlProperty = "http://appserver.example:6/db_connect_getProperty.php";
	/**
	 * Settings entries held in memory, shared like the other fields.
	 */
	public static List<SettingsDB> settings = new ArrayList<SettingsDB>();
	

}
