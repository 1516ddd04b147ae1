package countdown.calendar.lite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import countdown.calendar.lite.db.DBOpen;
import countdown.calendar.lite.db.SettingTableOp;

/**
 * обработка события свойства(настройки)
 * на клик пользователя
 */
public class PropertyActivity extends Activity {
    
    /**
     * Kept as a field so onKeyDown can trigger its click handler.
     */
    private Button btnCancel;
    
    //ПРЕДЧАСЫ СТИЛЬ
    //Идикатор контроли кнопки изменение цвета. Присваивается константа кнопки
    private Integer contr_color = null;

    //Ссылки на кнопки
    private Button btn_textColorPlus;
    private Button btn_textColorMinus;
    private Button btn_textColorRemaning24;
    private Button btn_textColor_min_less_24;
    private Button btn_textColorRemaning3;
    
    private Spinner c_format;
    private Spinner c_language;
    
    //AdMarket
  	private AdView adView;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //LAYOUT
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lite_property_main);
        Utils.startApp(this, true);
        
        //ПОЛНОЭКРАННЫЙ
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
            
        //ЯЗЫК ЗНАЧЕНИЙ ВРЕМЕНИ
        //Языки добавить по мере расширения 1- рус/2- ар/3- пол/4- чех/5-нем
        if(Titles.language == 1)
            Titles.str_format = Namespace.str_format_rus;
        else if(Titles.language == 2)
            Titles.str_format = Namespace.str_format_ar;
        else if(Titles.language == 3)
        	Titles.str_format = Namespace.str_format_po;
        else if(Titles.language == 4)
      	  	Titles.str_format = Namespace.str_format_cs;
        else if(Titles.language == 5)
      	  	Titles.str_format = Namespace.str_format_de;
        else
      	    Titles.str_format = Namespace.str_format_eng;
        
      
      //AdMarket  
        LinearLayout layoutAdMarket = (LinearLayout)findViewById(R.id.pm_ll_Ad);
        
        //Первоначально ad не отображаем
        layoutAdMarket.setVisibility(View.INVISIBLE);
        // GONE is the state that takes effect. Unlike INVISIBLE, it also gives up its layout
        // space.
        layoutAdMarket.setVisibility(View.GONE);
      
        //Позиционируем первый LinearLayout до ad
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
      		    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // Leaves 50 dp, converted to pixels for this screen's density, free at the bottom of the
        // parent for the ad strip.
        llp.setMargins(0, 0, 0, (int) Utils.convertDpToPixel(50, this)); // llp.setMargins(left, top, right, bottom);
        LinearLayout rl = (LinearLayout)findViewById(R.id.pm_rl_01);
        rl.setLayoutParams(llp);
        
        TextView tv_head_1 = (TextView)findViewById(R.id.pm_tv_head_01);
        // Titles.language indexes every Namespace.i_* and unit array used on this screen, so each
        // needs an entry for every language value.
        tv_head_1.setText(Namespace.i_11[Titles.language]);
        tv_head_1.setShadowLayer(3, 2, 2, Color.BLACK);
        
        ////////////////////////////
        //ФОРМАТ ВРЕМЕНИ
        //Подпись к выбору формата времени
        TextView tvSecFormat = (TextView)findViewById(R.id.pm_tv_format_02);
        tvSecFormat.setText(Namespace.i_1[Titles.language]);
        tvSecFormat.setShadowLayer(3, 2, 2, Color.BLACK);
        
        //Adapter
        c_format = (Spinner)findViewById(R.id.pm_s_format_01);
        // Titles.str_format must already be set by the language switch above. The adapter shows
        // whatever that array holds when onCreate runs.
        ArrayAdapter<String> adapter_format = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Titles.str_format);
        adapter_format.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        c_format.setAdapter(adapter_format);
        
        //Spinner вычиваем id меток, присваиваем позицию spinner(из бд)
        if(Titles.format_selectId != null && Titles.str_format != null && 
        		Titles.str_format.length > Titles.format_selectId){
            // The check above keeps format_selectId inside str_format. getPosition looks the entry
            // up by text, so the spinner lands on the first entry equal to it.
            try{
                //Получение позиции на основе id и присвоение selectPosition
                int pos_formatSelected = adapter_format.getPosition(Titles.str_format[Titles.format_selectId]);
                //select
                c_format.setSelection(pos_formatSelected);
          
            }catch(Exception e){
                Log.e("PropertyActivity", "ERROR-927, e = "+e.toString());
            }
            
        }
        
        //Событие при выборе элемента Spinner
        c_format.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This can also run when the spinner first lays out its preselected item. The
                // delete-and-insert below then stores the same format again.
                try{
                    //идентификатор формата по выбранной в настройках метки форма
                    Integer format_selectId = null;
                    //получаем позицию по выбранной из Spinner
                    String sel = c_format.getSelectedItem().toString();
                    //поиск индекса выбранного формата
                    for(int i = 0; i < Titles.str_format.length; i++){
                        // Matching is by text and ignores case. The first match wins, so two
                        // entries equal up to case would both map to the lower index.
                        if(Titles.str_format[i].equalsIgnoreCase(sel)){
                            format_selectId = i;
                            break;
                        }
                    }
                    //Проверка на заполнения
                    if(format_selectId == null)
                        return;
                    
                    //DB
                    DBOpen dbOpen = new DBOpen(PropertyActivity.this);
                    // Each selection opens its own helper and handle. Both are closed after
                    // reloadSettings returns.
                    SQLiteDatabase db = dbOpen.getWritableDatabase();
                    
                    //Вычить и отчситить настройки
                    for(int i=0; i < Titles.settings.size(); i++){
                        //Вычит
                        if(Titles.settings.get(i).getKind().equals(0)) {
                            //delete in DB
                            db.delete("Settings", "id="+Titles.settings.get(i).getId(), null);
                            
                            //delete in Global
                            // This drops the in-memory copy of the row just deleted from the
                            // table and keeps the list in step with the database.
                            Titles.settings.remove(i);
                            //Уменьшение i чтобы попасть на след. объект после сдвига
                            i--;
                        }
                                
                    }//for i
                    
                    //Новая настройка формата
                    ContentValues cv = new ContentValues();
                    // kind_id 0 holds the time format. The value is the index into
                    // Titles.str_format, not the spinner position. The loop above removed every
                    // earlier kind 0 row, so only this one remains.
                    cv.put("value", format_selectId);
                    cv.put("kind_id", 0);
                    //Запись
                    db.insert("Settings", null, cv);
                    
                    //Обновить параметры
                    SettingTableOp.reloadSettings(PropertyActivity.this);
                    
                    //Закрыть БД
                    db.close();
                    dbOpen.close();
                }
                catch(Exception e){
                    Log.e("PropertyActivity", "ERROR-926, e = "+e.toString());
                }
            }//selectIt

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        
        
    //ПРЕДЧАСЫ СТИЛЬ
        //Кнопки для выбора цвета текста с примером времени
        String strFormat_test = (177)+" "+Namespace.unitDays[Titles.language]+" 23:45:19";
        
    //ПЛЮС
        //tv
        TextView tv_textColorPlus = (TextView)findViewById(R.id.pm_tv_color_03);
        tv_textColorPlus.setText(Namespace.i_9[Titles.language]);
        tv_textColorPlus.setShadowLayer(3, 2, 2, Color.BLACK);

        //Button
        btn_textColorPlus = (Button)findViewById(R.id.pm_btn_color_03);
        // The sample time is drawn in the current color, so the effect is visible before a new one
        // is picked.
        btn_textColorPlus.setText(strFormat_test);
        btn_textColorPlus.setTextColor(Titles.color_plus);
        btn_textColorPlus.setShadowLayer(3, 2, 2, Color.BLACK);
        //Событие на нажатие
        btn_textColorPlus.setOnClickListener(new OnClickListener() {
            // All five color buttons use request code 0. Only contr_color tells which color is
            // being edited. The chosen color comes back through the static
            // ChoiseColorActivity.color_choise, which reloadColorParam reads, not through
            // onActivityResult.
            public void onClick(View arg0) {
                //Заполнить контроль нажатой кнопки
                contr_color = 0;
                //Показать диалог выбора цвета
                Titles.intent_choiseColorActivity = new Intent(PropertyActivity.this, ChoiseColorActivity.class);
                //Показать
                startActivityForResult(Titles.intent_choiseColorActivity, 0);
            }//onClick
        });//Button Listener
        
    //МЕНЬШЕ 24 ЧАСОВ        
        //цвет для времени менее 24 часов
        strFormat_test = (23)+" "+Namespace.unitHours[Titles.language]+" 45:19";
        //TV
        TextView tv_textColorRemaning24 = (TextView)findViewById(R.id.pm_tv_color_04);
        tv_textColorRemaning24.setText(Namespace.i_13[Titles.language]);
        tv_textColorRemaning24.setShadowLayer(3, 2, 2, Color.BLACK);

        //Button
        btn_textColorRemaning24 = (Button)findViewById(R.id.pm_btn_color_04);
        btn_textColorRemaning24.setText(strFormat_test);
        btn_textColorRemaning24.setTextColor(Titles.color_remaning24);
        btn_textColorRemaning24.setShadowLayer(3, 2, 2, Color.BLACK);
        //Событие на нажатие
        btn_textColorRemaning24.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                //Заполнить контроль нажатой кнопки
                contr_color = 2;
                //Показать диалог выбора цвета
                Titles.intent_choiseColorActivity = new Intent(PropertyActivity.this, ChoiseColorActivity.class);
                //Показать
                startActivityForResult(Titles.intent_choiseColorActivity, 0);
            }//onClick
        });//Button Listener

    //МЕНЬШЕ 3x ЧАСОВ        
        //цвет для времени менее 3x часов
        strFormat_test = (2)+" "+Namespace.unitHours[Titles.language]+" 45:19";
        //TV
        TextView tv_textColorRemaning3 = (TextView)findViewById(R.id.pm_tv_color_05);
        tv_textColorRemaning3.setText(Namespace.i_14[Titles.language]);
        tv_textColorRemaning3.setShadowLayer(3, 2, 2, Color.BLACK);
        //Button
        btn_textColorRemaning3 = (Button)findViewById(R.id.pm_btn_color_05);
        btn_textColorRemaning3.setText(strFormat_test);
        btn_textColorRemaning3.setTextColor(Titles.color_remaning3);
        btn_textColorRemaning3.setShadowLayer(3, 2, 2, Color.BLACK);
        //Событие на нажатие
        btn_textColorRemaning3.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                //Заполнить контроль нажатой кнопки
                contr_color = 3;
                //Показать диалог выбора цвета
                Titles.intent_choiseColorActivity = new Intent(PropertyActivity.this, ChoiseColorActivity.class);
                //Показать
                startActivityForResult(Titles.intent_choiseColorActivity, 0);
            }//onClick
        });//Button Listener     
        
        
    //МИНУСОВЫЕ МЕНЬШЕ 24 ЧАСОВ        
        //цвет для времени менее 24 часов
        strFormat_test = (23)+" "+Namespace.unitHours[Titles.language]+" 45:19";
        //TV
        TextView tv_textColor_min_less_24 = (TextView)findViewById(R.id.pm_tv_color_06);
        tv_textColor_min_less_24.setText(Namespace.i_15[Titles.language]);
        tv_textColor_min_less_24.setShadowLayer(3, 2, 2, Color.BLACK);
        //Button
        btn_textColor_min_less_24 = (Button)findViewById(R.id.pm_btn_color_06);
        // The leading "- " shows this sample as a negative time, matching the color used for
        // negative values.
        btn_textColor_min_less_24.setText("- "+strFormat_test);
        btn_textColor_min_less_24.setTextColor(Titles.color_min_less_24);
        btn_textColor_min_less_24.setShadowLayer(3, 2, 2, Color.BLACK);
        //Событие на нажатие
        btn_textColor_min_less_24.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                //Заполнить контроль нажатой кнопки
                contr_color = 4;
                //Показать диалог выбора цвета
                Titles.intent_choiseColorActivity = new Intent(PropertyActivity.this, ChoiseColorActivity.class);
                //Показать
                startActivityForResult(Titles.intent_choiseColorActivity, 0);
            }//onClick
        });//Button Listener
        
    //МИНУС
        strFormat_test = (177)+" "+Namespace.unitDays[Titles.language]+" 23:45:19";
        //tv
        TextView tv_textColorMinus = (TextView)findViewById(R.id.pm_tv_color_07);
        tv_textColorMinus.setText(Namespace.i_10[Titles.language]);
        tv_textColorMinus.setShadowLayer(3, 2, 2, Color.BLACK);
        //Button
        btn_textColorMinus = (Button)findViewById(R.id.pm_btn_color_07);
        btn_textColorMinus.setText("- "+strFormat_test);
        btn_textColorMinus.setTextColor(Titles.color_min_more_24);
        btn_textColorMinus.setShadowLayer(3, 2, 2, Color.BLACK);
        //Событие на нажатие
        btn_textColorMinus.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                //Заполнить контроль нажатой кнопки
                contr_color = 1;
                //Показать диалог выбора цвета
                Titles.intent_choiseColorActivity = new Intent(PropertyActivity.this, ChoiseColorActivity.class);
                //Показать
                startActivityForResult(Titles.intent_choiseColorActivity, 0);
            }//onClick
        });//Button Listener    
        
        
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //РЕГИОН
    //ЯЗЫК
        //Подпись к выбору языка
        TextView tvSecLanguage = (TextView)findViewById(R.id.pm_tv_language);
        tvSecLanguage.setText(Namespace.i_16[Titles.language]);
        tvSecLanguage.setShadowLayer(3, 2, 2, Color.BLACK);

        //Adapter
        c_language = (Spinner)findViewById(R.id.pm_s_language);
        ArrayAdapter<String> adapter_language = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Namespace.i_17);
        adapter_language.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        c_language.setAdapter(adapter_language);
        
        // There is no range check here. If Titles.language is not a valid index into i_17, the
        // lookup throws, the error is logged and the spinner keeps its default item.
        try{
            //Получение позиции на основе id и присвоение selectPosition
            int pos_languageSelected = adapter_language.getPosition(Namespace.i_17[Titles.language]);
            //select
            c_language.setSelection(pos_languageSelected);
          
        }catch(Exception e){
            Log.e("PropertyActivity", "ERROR-990, e = "+e.toString());
        }
        
        //Событие при выборе элемента Spinner
        c_language.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try{
                    Integer languale_selectId = null;
                    //Получить позицию выбранной из Spinner метки
                    String sel = c_language.getSelectedItem().toString();
                    //Поиск на основе позиции
                    for(int i = 0; i < Namespace.i_17.length; i++){
                        if(Namespace.i_17[i].equalsIgnoreCase(sel)){
                            languale_selectId = i;
                            break;
                        }
                    }
                    //Проверка на заполнения; the preselected language is not stored again
                    if(languale_selectId == null || languale_selectId.equals(Titles.language))
                        return;
                    
                    //DB
                    DBOpen dbOpen = new DBOpen(PropertyActivity.this);
                    SQLiteDatabase db = dbOpen.getWritableDatabase();
                    
                    //ЯЗЫК
                    for(int i=0; i < Titles.settings.size(); i++){
                        //Вычит
                        if(Titles.settings.get(i).getKind().equals(7)) {
                            //delete in DB
                            db.delete("Settings", "id="+Titles.settings.get(i).getId(), null);
                            
                            //delete in Global
                            Titles.settings.remove(i);
                            //Уменьшение i чтобы попасть на след. объект после сдвига
                            i--;
                        }
                                
                    }//for i
                    
                    //Новая настройка языка
                    ContentValues cv = new ContentValues();
                    // kind_id 7 holds the language. The value is an index into Namespace.i_17, the
                    // same index Titles.language gives when this spinner is preselected above.
                    cv.put("value", languale_selectId);
                    cv.put("kind_id", 7);
                    //Запись
                    db.insert("Settings", null, cv);
                    //reaload settings in Global 
                    SettingTableOp.reloadSettings(PropertyActivity.this);
                    //Обновить приложение
                    Utils.startApp(PropertyActivity.this, true);
                    
                    //Закрыть БД
                    db.close();
                    dbOpen.close();
                }
                catch(Exception e){
                    Log.e("PropertyActivity", "ERROR-926, e = "+e.toString());
                }
            }//selectIt

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        
    //CANCEL 
        //Button
        btnCancel = (Button)findViewById(R.id.pm_btn_close);
        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                //Сброс INTENT
                Titles.intent_PropertyActivity = null;
                //Закрыть активити
                finish();
            }//onClick
        });//Button Listener
        
  }//onCreate
    
    /**
     * Back is routed through the Cancel button, so both exits clear Titles.intent_PropertyActivity
     * and finish the same way. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Событие при нажатие кнопки back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Сброс INTENT
            Titles.intent_PropertyActivity = null;
            //Нажиматие
            btnCancel.performClick();
            //Выход
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }//OnKeyDown
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onRestart(){
        super.onRestart();
        // On return from ChoiseColorActivity this applies the picked color. onResume calls it
        // again right after and finds nothing left to do.
        reloadColorParam();
    }//onRestart
    
    
    /////////////////////////////
    //Установка цвета которые изменялись в настройках
    private void reloadColorParam(){
        ////////////////////
        //ЦВЕТ
        //Выбор цвета
        if(contr_color != null && ChoiseColorActivity.color_choise != null){
            // contr_color maps to kind_id as code + 1: 0 plus → 1, 1 minus over 24 h → 2, 2 under
            // 24 h → 3, 3 under 3 h → 4, 4 minus under 24 h → 5. Each branch clears
            // ChoiseColorActivity.color_choise after taking it. This method runs from both
            // onRestart and onResume, so the second call finds null and skips the rewrite.
            if(contr_color.equals(0)) {
                //Присвоение выбранного цвета
                Titles.color_plus = ChoiseColorActivity.color_choise;
                //Обнулить
                ChoiseColorActivity.color_choise = null;
                //Отобразить
                btn_textColorPlus.setTextColor(Titles.color_plus);
            }
            else if(contr_color.equals(1)) {
                //Присвоение выбранного цвета
                Titles.color_min_more_24 = ChoiseColorActivity.color_choise;
                //Обнулить
                ChoiseColorActivity.color_choise = null;
                //Отобразить
                btn_textColorMinus.setTextColor(Titles.color_min_more_24);
            }
            else if(contr_color.equals(2)) {
                //Присвоение выбранного цвета
                Titles.color_remaning24 = ChoiseColorActivity.color_choise;
                //Обнулить
                ChoiseColorActivity.color_choise = null;
                //Отобразить
                btn_textColorRemaning24.setTextColor(Titles.color_remaning24);
            }
            else if(contr_color.equals(3)) {
                //Присвоение выбранного цвета
                Titles.color_remaning3 = ChoiseColorActivity.color_choise;
                //Обнулить
                ChoiseColorActivity.color_choise = null;
                //Отобразить
                btn_textColorRemaning3.setTextColor(Titles.color_remaning3);
            }
            else if(contr_color.equals(4)) {
                //Присвоение выбранного цвета
                Titles.color_min_less_24 = ChoiseColorActivity.color_choise;
                //Обнулить
                ChoiseColorActivity.color_choise = null;
                //Отобразить
                btn_textColor_min_less_24.setTextColor(Titles.color_min_less_24);
            }
            
            ////
            //Запись
            try{
                //DB
                DBOpen dbOpen = new DBOpen(this);
                // All five color kinds (1 to 5) are deleted and all five rewritten from the
                // current Titles values, not just the one that changed. After a successful pass
                // the table holds exactly one row per color kind.
                SQLiteDatabase db = dbOpen.getWritableDatabase();
                
                //Вычит и отчситить настройки с используемыми полями цвет
                for(int i=0; i < Titles.settings.size(); i++){
                    //Вычит
                    if(Titles.settings.get(i).getKind().equals(1) ||
                            Titles.settings.get(i).getKind().equals(2) || 
                            Titles.settings.get(i).getKind().equals(3) || 
                            Titles.settings.get(i).getKind().equals(4) || 
                            Titles.settings.get(i).getKind().equals(5)
                            ) {
                        //delete in DB
                        db.delete("Settings", "id="+Titles.settings.get(i).getId(), null);
                        
                        //delete in Global
                        Titles.settings.remove(i);
                        //Уменьшение i чтобы попасть на след. объект после сдвига
                        i--;
                    }
                            
                }//for i
                
                //ПЛЮС
                ContentValues cv_p = new ContentValues();
                cv_p.put("value", Titles.color_plus);
                cv_p.put("kind_id", 1);
                //Запись
                db.insert("Settings", null, cv_p);
                
                //МИНУС
                //Titles.color_min_more_24 - больше 24 часов
                ContentValues cv_m = new ContentValues();
                cv_m.put("value", Titles.color_min_more_24);
                cv_m.put("kind_id", 2);
                //Запись
                db.insert("Settings", null, cv_m);
                
              //МЕНЬШЕ 24 ЧАСОВ
                ContentValues cv_r24 = new ContentValues();
                cv_r24.put("value", Titles.color_remaning24);
                cv_r24.put("kind_id", 3);
                //Запись
                db.insert("Settings", null, cv_r24);
                
                //МЕНЬШЕ 3 ЧАСОВ
                //цвет для времени менее 3 часов
                ContentValues cv_r3 = new ContentValues();
                cv_r3.put("value", Titles.color_remaning3);
                cv_r3.put("kind_id", 4);
                //Запись
                db.insert("Settings", null, cv_r3);
                
              //МИНУСОВЫЕ МЕНЬШЕ 24 ЧАСОВ
                ContentValues cv_m_l_24 = new ContentValues();
                cv_m_l_24.put("value", Titles.color_min_less_24);
                cv_m_l_24.put("kind_id", 5);
                //Запись
                db.insert("Settings", null, cv_m_l_24);
                
                
                
                //Reaload
                SettingTableOp.reloadSettings(this);
                
                //Закрыть БД
                db.close();
                dbOpen.close();
            }
            catch(Exception e){
                Log.e("PropertyActivity", "ERROR-326, e = "+e.toString());
            }
        }//Выбор величины цвета
        
    }//reloadColorParam
    
    //DESTROY
    @Override
    protected void onDestroy() {
        //Сброс INTENT
        Titles.intent_PropertyActivity = null;
        // The intent is also cleared here, so it is reset even when the activity ends without
        // Cancel or Back.
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        //Переинициализация
        reloadColorParam();
  //AdMarket
        if (adView != null) {
            adView.loadAd(new AdRequest());
        }
        
    }//onResume
    
}//class
