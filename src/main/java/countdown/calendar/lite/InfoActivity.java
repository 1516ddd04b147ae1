/*
 * Shows the app's about screen and can save text colors chosen elsewhere. onCreate fills localized
 * labels from the Namespace tables indexed by Titles.language, shows the version and a logo picked
 * by Titles.fullVer, hides the ad strip, and wires buttons that open store pages through
 * ACTION_VIEW intents. Closing, by the Close button or Back, clears Titles.intent_infoActivity and
 * finishes. When the activity restarts, reloadColorParam copies ChoiseColorActivity.color_choise
 * into the Titles color field that contr_color selects. It then replaces the five color rows of
 * the SQLite Settings table with the current Titles colors.
 */
package countdown.calendar.lite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.SettingTableOp;

/**
 * Holds per-screen view references. Colors are read and written through static fields on Titles
 * and ChoiseColorActivity, so changes made here are seen by the other screens.
 */
public class InfoActivity extends Activity {

	private Button btnCancel = null;
	/**
	 * In reloadColorParam, contr_color 0 updates this button and Titles.color_plus, which is saved
	 * as Settings kind 1; indexes 1 to 4 map the same way to the next four buttons and kinds 2 to
	 * 5.
	 */
	private Button  btn_textColorPlus = null; // цвет текста если времени до события больше сутки
	private Button	btn_textColorMinus = null; // цвет текста если оставшееся время с начлаа события составляет больше 24 часов
	private Button	btn_textColorRemaning24 = null; // цвет текста если времени до события меньше 24 часов
	private Button	btn_textColorRemaning3 = null; // цвет текста если времени до события меньше 3 часов
	private Button  btn_textColor_min_less_24 = null; // цвет текста если до конца события менее 24 часов
	// В каком параметре используется choise_color
	private Integer contr_color = null;

    /**
     * Not assigned in this class; onResume loads an ad only when it is non-null.
     */
    private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
    	// requestWindowFeature must run before setContentView, or the platform throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.info_main);
        Utils.startApp(this, true);
	    
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				  			 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
	    // The rating button opens the URL chosen here: a fullVer of 1 gives the full store page,
	    // and any other value gives the lite page.
	    if (Titles.fullVer == 1)
	    	{Titles.url_market = Titles.url_market_full;} else {Titles.url_market = Titles.url_market_lite;}
	    
	    

	    LinearLayout	layoutAdMarket = (LinearLayout)findViewById(R.id.i_Ad1);
	    
    	layoutAdMarket.setVisibility(View.INVISIBLE);
    	// GONE takes the ad strip out of layout, not just out of sight.
    	layoutAdMarket.setVisibility(View.GONE);
    	// из-за искаженного интерфейса при вырезании рекламной строки изменяем размер основного layout
    	RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	// The bottom margin of 50 dp is converted to pixels for the screen density, so the centre
    	// view stops that far above the bottom edge.
    	llp.setMargins(0, 0, 0, (int) Utils.convertDpToPixel(50, InfoActivity.this));
    	LinearLayout rl = (LinearLayout)findViewById(R.id.i_CenterView1);
    	rl.setLayoutParams(llp);

	    TextView tv_head_2 = (TextView)findViewById(R.id.i_tv_head_2);
	    // Every Namespace lookup uses Titles.language as an array index, so it must stay within
	    // each table's length.
	    tv_head_2.setText(Namespace.i_12[Titles.language]);
	    tv_head_2.setShadowLayer(2, 1,1, Color.BLACK);
	    
	    TextView tv_rating = (TextView)findViewById(R.id.i_TextRating);
	    tv_rating.setText(Namespace.i_2[Titles.language]);
	    tv_rating.setShadowLayer(2, 1,1, Color.BLACK);
	    Button buttonRating = (Button)findViewById(R.id.i_btnRating);
	    buttonRating.setText(Namespace.i_3[Titles.language]);
	    buttonRating.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Titles.url_market));
				InfoActivity.this.startActivity(intent);	
			}
	    });
	    
	    TextView tv_fullVer = (TextView)findViewById(R.id.i_TextFullVer);
	    tv_fullVer.setText(Namespace.i_7[Titles.language]);
	    tv_fullVer.setShadowLayer(2, 1,1, Color.BLACK);
	    Button buttonFullVer = (Button)findViewById(R.id.i_btnFullVer);
	    buttonFullVer.setText(Namespace.i_8[Titles.language]);
	    buttonFullVer.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Unlike the rating button, this one always opens the full-version page, whatever
				// fullVer is.
				intent.setData(Uri.parse(Titles.url_market_full));
				InfoActivity.this.startActivity(intent);	
			}
	    });
	    
	    // иконка приложения в зависимости от вервии
	    ImageView iv_logo = (ImageView)findViewById(R.id.i_ImageLogo);
	    // Only 0 selects the lite icon; any other fullVer value shows the full icon.
	    if (Titles.fullVer == 0) { //свободная версия 
	    	iv_logo.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_lite));
	    } else {
	    	iv_logo.setImageDrawable(this.getResources().getDrawable(R.drawable.icon));
	    }
	    
	    TextView tvw_NameApp = (TextView)findViewById(R.id.i_NameApp);
	    tvw_NameApp.setText(this.getString(R.string.app_name));
	    tvw_NameApp.setShadowLayer(2, 1,1, Color.BLACK);
	    
	    TextView tvw_verapp = (TextView)findViewById(R.id.i_TextInfoVer);
	    // The localized prefix and Titles.ver are joined with no separator added here.
	    tvw_verapp.setText(Namespace.i_4[Titles.language]+Titles.ver);
	    tvw_verapp.setShadowLayer(2, 1,1, Color.BLACK);
	    
	    TextView tvw_thanks = (TextView)findViewById(R.id.i_TextInfoThanks);
	    tvw_thanks.setText(Namespace.i_5[Titles.language]);
	    tvw_thanks.setShadowLayer(2, 1,1, Color.BLACK);

	    btnCancel = (Button)findViewById(R.id.i_btnClose);
	    btnCancel.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View arg0) {
	    		// The shared reference is cleared before finish so it does not outlive this
	    		// screen.
	    		Titles.intent_infoActivity = null;
	    		finish();
			}
	    });
	    
	    // если запущена непробная версия достаточно спрятать кнопке скачивания
	    if (Titles.fullVer == 1 || Titles.isMarket > 0)	{
	    	// Both the label and the button are hidden for the full version or when isMarket is
	    	// positive; a lite build with isMarket 0 or below keeps them.
	    	tv_fullVer.setVisibility(View.GONE); 
	    	buttonFullVer.setVisibility(View.GONE); 
	    }
	}
	
	//обработчик нажатия кнопки Назад
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The do/while(false) block runs exactly once and only groups the branch.
		boolean returnResult = false;
		do {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Titles.intent_infoActivity = null;
				// Back goes through the Close button's handler, so both paths finish the same way;
				// true consumes the key.
				btnCancel.performClick();
				returnResult = true;
			} else {
				// Other keys get the default handling and its return value.
				returnResult = super.onKeyDown(keyCode, event);
			}
		} while (false);
		return returnResult;
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back from an activity that stopped this one, such as
		// the color picker, so the picked color is applied here.
		reloadColorParam(); 
	}
	
	protected void onResume() {
    	super.onResume();
	    if (this.adView != null) {this.adView.loadAd(new AdRequest());} 
	}
	
	private void reloadColorParam(){	
		// Both values must be non-null. Each branch clears color_choise after copying it, so one
		// pick is applied only once. For example, contr_color 2 with a picked color sets
		// Titles.color_remaning24 and recolors btn_textColorRemaning24.
		if (contr_color != null && ChoiseColorActivity.color_choise != null) { //нужно разобрать цвет
			//Здесь устанавливается новая цето для  btn_textColorPlus
			
			if (contr_color.equals(0)) {
				  Titles.color_plus = ChoiseColorActivity.color_choise; 
				  ChoiseColorActivity.color_choise = null;
				  btn_textColorPlus.setTextColor(Titles.color_plus);
			//устанавливается новый цвет для кнопки btn_textColorMinus	
			} else if (contr_color.equals(1)) {
				  Titles.color_min_more_24 = ChoiseColorActivity.color_choise;
				  ChoiseColorActivity.color_choise = null;
				  btn_textColorMinus.setTextColor(Titles.color_min_more_24);	
			//устанавливается цвет для кнопки btn_textColorRemaning24
			} else if (contr_color.equals(2)) {
				  Titles.color_remaning24 = ChoiseColorActivity.color_choise;
				  ChoiseColorActivity.color_choise = null;
				  btn_textColorRemaning24.setTextColor(Titles.color_remaning24);
			//устанавльвается цвет для кнопки  btn_textColorRemaning3  
			} else if (contr_color.equals(3)) {
				  Titles.color_remaning3 = ChoiseColorActivity.color_choise;
				  ChoiseColorActivity.color_choise = null;
				  btn_textColorRemaning3.setTextColor(Titles.color_remaning3);
			// btn_textColor_min_less_24	
			} else if (contr_color.equals(4)) {
				  Titles.color_min_less_24 = ChoiseColorActivity.color_choise;
				  ChoiseColorActivity.color_choise = null;
				  btn_textColor_min_less_24.setTextColor(Titles.color_min_less_24);
			}
			// задали все новые цвета для кнопок, нужно сохранить в базу SQLite
			// algoritm:
			// 1) из массива удалить
			// 2) Записать текст в каждое поле отдельно
			try { 
				int i = 0;
	            DBOpen dbOpen = new DBOpen(this); //контекст
	            SQLiteDatabase db = dbOpen.getWritableDatabase();
	            //stage.1
                for (i=0; i < Titles.settings.size(); i++) { // стираем все значения для цветов
                	// Rows of kinds 1 to 5 are removed from both the table and the in-memory list.
                	// After remove, i-- makes the loop recheck the element that moved into this
                	// slot. For example, with kinds [1, 2, 7], removing index 0 gives [2, 7], and
                	// i returns to 0 to test kind 2.
                	if (Titles.settings.get(i).getKind().equals(1) ||
                			Titles.settings.get(i).getKind().equals(2) ||
                			Titles.settings.get(i).getKind().equals(3) ||
                			Titles.settings.get(i).getKind().equals(4) ||
                			Titles.settings.get(i).getKind().equals(5)) {
                		// Each row is deleted by its own id.
                		db.delete("Settings", "id=" + Titles.settings.get(i).getId(), null);
        				Titles.settings.remove(i); i--;	
                	}
                } 
                //stage.2 записываем цвета
                ContentValues  cv_p = new ContentValues();
 	 	        // All five colors are inserted again, including the four that did not change, so
 	 	        // the table again holds exactly one row for each kind from 1 to 5.
 	 	        cv_p.put("value", Titles.color_plus);
 	 	        cv_p.put("kind_id", 1);
 	 	        db.insert("Settings", null, cv_p);
                  ContentValues cv_m = new ContentValues();
 	 	 	 	  cv_m.put("value", Titles.color_min_more_24);
 	 	 	 	  cv_m.put("kind_id", 2);
 	 	 	 	  db.insert("Settings", null, cv_m);
                ContentValues  cv_r24 = new ContentValues();
 	 	 	 	  cv_r24.put("value", Titles.color_remaning24);
 	 	 	 	  cv_r24.put("kind_id", 3);
 	 	 	 	  db.insert("Settings", null, cv_r24);
                ContentValues cv_r3 = new ContentValues();
 	 	 	 	  cv_r3.put("value", Titles.color_remaning3);
 	 	 	 	  cv_r3.put("kind_id", 4);
 	 	 	 	  db.insert("Settings", null, cv_r3);
                ContentValues cv_m_l_24 = new ContentValues();
 	 	 	 	  cv_m_l_24.put("value", Titles.color_min_less_24);
 	 	 	 	  cv_m_l_24.put("kind_id", 5);
 	 	 	 	  db.insert("Settings", null, cv_m_l_24);
 	 	 	 	  // Called after the five inserts and before the database is closed.
 	 	 	 	  SettingTableOp.reloadSettings(this); // в конце перегружаем настройки
					
 	 	 	 	// The database is closed before its helper.
 	 	 	 	db.close(); 
 	 	 	 	dbOpen.close();
			} catch (Exception e) {
	   		// An exception from opening, deleting or inserting is logged and not rethrown; the
	   		// Titles color and button text set above stay as they are.
	   		Log.e("InfoActivity", "ERROR-326, e = " + e.toString());
	   	   } // попытка сохранить настройки в базу sqlite
		}	
	}
		
	protected void onDestroy() {
		// Cleared here as well, so it is reset even when the activity is destroyed without the
		// Close button.
		Titles.intent_infoActivity = null;
		super.onDestroy();
	}
	
	protected void onStart() {
		super.onStart();
	}
	
}
