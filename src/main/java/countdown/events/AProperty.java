/*
 * Shows a settings window for the countdown display mode, date format, language, 12/24-hour and
 * screen-always-on toggles, plus backup, restore, rating and full-version rows. onCreate binds
 * every view, sizes the window, gives the three spinners empty placeholder adapters and attaches
 * one listener class per control. updateViews runs on every resume and through refreshViews. It
 * fills the texts, spinner lists, selections and toggle icons from the static FormatSettings
 * values. The listener classes receive this activity and reach its private controls through the
 * static getters, refreshViews and the progress-dialog pair. The back key and an OK result
 * carrying a true "CountdownCalendar" extra both close through closeButton's click.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import unnamed.AlwaysOnClickListener;
import unnamed.AnalyticsTracker;
import unnamed.BackupClickListener;
import unnamed.DateFormatClickListener;
import unnamed.DateFormatItemSelectedListener;
import unnamed.FormatSettings;
import unnamed.FormatTextClickListener;
import unnamed.FormatTextItemSelectedListener;
import unnamed.FullVersionClickListener;
import unnamed.Language;
import unnamed.LanguageClickListener;
import unnamed.LanguageComparator;
import unnamed.LanguageItemSelectedListener;
import unnamed.LanguageLookup;
import unnamed.ProgressDialogHelper;
import unnamed.PropertyCloseClickListener;
import unnamed.RatingClickListener;
import unnamed.RestoreClickListener;
import unnamed.SpinnerAdapter;
import unnamed.TimeFormatClickListener;
import unnamed.TimeFormatter;

public class AProperty extends Activity {

    /**
     * All view fields are assigned in onCreate; updateViews and the key handler dereference them
     * without null checks.
     */
    private LinearLayout                    backgroundLayout;
    private RelativeLayout                  formatTextLayout;
    private TextView                        formatTextHead, formatTextView;
    private Spinner                         formatTextSpinner;
    private TextView                        titleText, timeFormatHead,
                                            alwaysOnHead;
    private Button                          timeFormatButton,
                                            alwaysOnButton;
    private RelativeLayout                  dateFormatLayout, languageLayout;
    private TextView                        dateFormatHead, dateFormatText, appNameText, versionText, authorText,
                                            languageHead, languageText, backupHead, restoreHead;

    private Spinner      dateFormatSpinner, languageSpinner;
    private Button                   ratingButton, fullVersionButton;
    private Button closeButton;
    private LinearLayout             backupRestoreLayout,
                                            backupLayout,
                                            restoreLayout;
    /**
     * Left null until showProgressDialog first creates it.
     */
    private ProgressDialogHelper progressDialog;

    /**
     * Static getters like this let the listener classes read the private spinners and buttons of a
     * given instance.
     */
    public static Spinner getFormatTextSpinner(AProperty property)
    {
        return property.formatTextSpinner;
    }

    /**
     * Rebuilds every label and spinner from FormatSettings, so it needs the views bound by
     * onCreate. applyLocale runs before any string in this method is looked up.
     */
    private void updateViews()
    {
        TimeFormatter.applyLocale(this);

        titleText.setText(getString(R.string.settings));
        timeFormatHead.setText(getString(R.string.time_format));
        alwaysOnHead.setText(getString(R.string.screen_always_on));

        dateFormatHead.setText(TimeFormatter.getStringResource(this, R.string.date_format));
        // The preview shows the current date in the localized date format.
        DateFormat dFormat = TimeFormatter.getLocalizedDateFormat(this);
        Date date = new Date();
        dateFormatText.setText(dFormat.format(date));
        // Clamped before setSelection so the index stays within dateFormats. A stored -1 becomes
        // 0, and with three formats a stored 5 becomes 2.
        int dfSel = FormatSettings.dateFormatStyle;

        if (dfSel < 0)
        {
            dfSel = 0;
        }
        else if (dfSel >= FormatSettings.dateFormats.length)
        {
            dfSel = FormatSettings.dateFormats.length - 1;
        }

        // The real list replaces the empty placeholder adapter from onCreate; the listener is
        // attached after the selection is set.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this,
                R.layout.spinner_item,
                FormatSettings.dateFormats);
        dateFormatSpinner.setAdapter(spinnerAdapter);
        dateFormatSpinner.setSelection(dfSel);
        dateFormatSpinner.setOnItemSelectedListener(new DateFormatItemSelectedListener(this));

        formatTextHead.setText(getString(R.string.mode));

        // Six mode strings. countdownFormat is used as an index into this array, so the array
        // order fixes what each stored value means.
        int rIds[] = {R.string.mode_format_1, R.string.mode_format_2,
                R.string.mode_format_3, R.string.mode_format_4,
                R.string.mode_format_5, R.string.mode_format_6};

        // Clamped like the date style before indexing rIds: -2 becomes 0 and 8 becomes 5 for the
        // six entries.
        int ftSel = FormatSettings.countdownFormat;
        String stringText = "";

        if (ftSel < 0)
        {
            ftSel = 0;
        }
        else if (ftSel >= rIds.length)
        {
            ftSel = rIds.length - 1;
        }

        stringText = this.getString(rIds[ftSel]);
        formatTextView.setText(stringText);

        String stViews[] = new String[rIds.length];

        int fSel = 0;
        // Labels are built in rIds order, so a spinner position is the same number as the
        // countdownFormat value it stands for.
        for (int index = 0; index < rIds.length; index++)
        {
            stViews[index] = getString(rIds[index]);
            if (index == FormatSettings.countdownFormat)
            {
                fSel = index;
            }
        }

        spinnerAdapter = new SpinnerAdapter(this,
                R.layout.spinner_item,
                stViews);
        formatTextSpinner.setAdapter(spinnerAdapter);
        formatTextSpinner.setSelection(fSel);

        // The listener receives the same rIds array, so it sees positions in the same order as the
        // spinner.
        formatTextSpinner.setOnItemSelectedListener(new FormatTextItemSelectedListener(this, rIds));

        String languageTmp = TimeFormatter.getStringResource(this, R.string.language);

        // The heading gets " (Language)" appended unless the current language code equals the EN
        // or the FR code.
        if ((FormatSettings.language != Language.EN.getCode()) &&
                (FormatSettings.language != Language.FR.getCode()))
        {
            languageTmp = languageTmp + " (Language)";
        }

        languageHead.setText(languageTmp);

        // fromCode can give null, which the next lines handle: the label is set to null and the
        // selection below stays at 0.
        Language lang = LanguageLookup.fromCode(FormatSettings.language);

        languageText.setText(lang != null ? lang.getLabel() : null);

        Language langs[] = Language.values();
        // Sorted with a comparator built from this activity; every position below refers to this
        // sorted order, not the enum's declaration order.
        Arrays.sort(langs, new LanguageComparator(this));

        stViews = new String[langs.length];

        fSel = 0;

        for (int index = 0; index < langs.length; index++)
        {
            stViews[index] = langs[index].getLabel();
            // Matching by code finds the current language's index in the sorted array.
            if (lang != null && lang.getCode() == langs[index].getCode())
            {
                fSel = index;
            }
        }

        spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_item, stViews);

        languageSpinner.setAdapter(spinnerAdapter);
        languageSpinner.setSelection(fSel);

        // The listener gets this same label array and sorted langs, so a selected position maps
        // back to the Language whose label was shown.
        languageSpinner.setOnItemSelectedListener(new LanguageItemSelectedListener(this, stViews, langs));

        this.backupHead.setText(R.string.create_backup_database_in_file);
        restoreHead.setText(R.string.restore_the_database);
        fullVersionButton.setText(R.string.download_full_version);
        ratingButton.setText(R.string.please_evaluate_app_in_the_market);

        versionText.setText(TimeFormatter.getStringResource(this, R.string.app_version) + " 2.6");

        // When use24Hour is true, the 24-hour icon is shown; otherwise the 12-hour icon.
        timeFormatButton.setBackgroundResource((FormatSettings.use24Hour) ? R.drawable.ic_menu_toggle_time_24 : R.drawable.ic_menu_toggle_time_12);
        // The keepScreenOn flag picks the on or off icon for the always-on toggle.
        alwaysOnButton.setBackgroundResource((FormatSettings.keepScreenOn) ? R.drawable.ic_menu_toggle_on : R.drawable.ic_menu_toggle_off);

        // The same app typeface is fetched again for each of the sixteen text views and buttons
        // below.
        dateFormatText.setTypeface(TimeFormatter.getAppTypeface(this));
        dateFormatHead.setTypeface(TimeFormatter.getAppTypeface(this));
        titleText.setTypeface(TimeFormatter.getAppTypeface(this));
        languageHead.setTypeface(TimeFormatter.getAppTypeface(this));
        languageText.setTypeface(TimeFormatter.getAppTypeface(this));
        formatTextView.setTypeface(TimeFormatter.getAppTypeface(this));
        formatTextHead.setTypeface(TimeFormatter.getAppTypeface(this));
        timeFormatHead.setTypeface(TimeFormatter.getAppTypeface(this));
        alwaysOnHead.setTypeface(TimeFormatter.getAppTypeface(this));
        backupHead.setTypeface(TimeFormatter.getAppTypeface(this));
        restoreHead.setTypeface(TimeFormatter.getAppTypeface(this));
        appNameText.setTypeface(TimeFormatter.getAppTypeface(this));
        authorText.setTypeface(TimeFormatter.getAppTypeface(this));
        versionText.setTypeface(TimeFormatter.getAppTypeface(this));
        fullVersionButton.setTypeface(TimeFormatter.getAppTypeface(this));
        ratingButton.setTypeface(TimeFormatter.getAppTypeface(this));
    }

    public static Spinner getDateFormatSpinner(AProperty property)
    {
        return property.dateFormatSpinner;
    }

    public static Spinner getLanguageSpinner(AProperty property)
    {
        return property.languageSpinner;
    }

    public static Button getTimeFormatButton(AProperty property)
    {
        return property.timeFormatButton;
    }

    public static void refreshViews(AProperty property)
    {
        property.updateViews();
    }

    public static Button getAlwaysOnButton(AProperty property)
    {
        return property.alwaysOnButton;
    }

    public static void showProgressDialog(AProperty property) {
        // Created on first use and reused afterwards. dismissProgressDialog does nothing if this
        // never ran.
        if (property.progressDialog == null) {
            property.progressDialog = new ProgressDialogHelper();
        }
        property.progressDialog.showDialog(property);
    }

    public static void dismissProgressDialog(AProperty property) {
        if (property.progressDialog != null) {
            property.progressDialog.dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data must be non-null, the result OK and the extra present. Even then only a true extra
        // closes, through the same click listener the back key uses.
        if ((data != null) && (resultCode == RESULT_OK) && (data.hasExtra("CountdownCalendar"))) {
            if (data.getBooleanExtra("CountdownCalendar", false)) {
                closeButton.performClick();
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.property_main);

        // TimeFormatter is initialised with this activity before the window-layout and text-size
        // helpers below use it.
        TimeFormatter.initResources(this);

        // Each cast must match the view type in property_main; a mismatch throws
        // ClassCastException here.
        backgroundLayout = (LinearLayout)findViewById(R.id.pm_ll_fone);
        formatTextLayout = (RelativeLayout)findViewById(R.id.pm_rl_format_text);
        formatTextHead = (TextView)findViewById(R.id.pm_tv_format_text_head);
        formatTextView = (TextView)findViewById(R.id.pm_tv_format_text);
        formatTextSpinner = (Spinner)findViewById(R.id.pm_sp_format_text);
        titleText = (TextView)findViewById(R.id.pm_tv_head);
        timeFormatHead = (TextView)findViewById(R.id.pm_tv_timeformat_head);
        timeFormatButton = (Button)findViewById(R.id.pm_btn_timeformat);
        alwaysOnHead = (TextView)findViewById(R.id.pm_tv_always_on_head);
        alwaysOnButton = (Button)findViewById(R.id.pm_btn_always_on);
        dateFormatLayout = (RelativeLayout)findViewById(R.id.pm_rl_dateformat);
        dateFormatHead = (TextView)findViewById(R.id.pm_tv_dateformat_head);
        dateFormatText = (TextView)findViewById(R.id.pm_tv_dateformat);
        dateFormatSpinner = (Spinner)findViewById(R.id.pm_sp_dateformat);
        languageLayout = (RelativeLayout)findViewById(R.id.pm_rl_language);
        languageHead = (TextView)findViewById(R.id.pm_tv_language_head);
        languageText = (TextView)findViewById(R.id.pm_tv_language);
        languageSpinner = (Spinner)findViewById(R.id.pm_sp_language);
        ratingButton = (Button)findViewById(R.id.pm_btn_rating);
        fullVersionButton = (Button)findViewById(R.id.pm_btn_fullver);
        appNameText = (TextView)findViewById(R.id.pm_tv_appname);
        versionText = (TextView)findViewById(R.id.pm_tv_version);
        authorText = (TextView)findViewById(R.id.pm_tv_author);
        backupRestoreLayout = (LinearLayout)findViewById(R.id.pm_ll_backup_restore);
        backupLayout = (LinearLayout)findViewById(R.id.pm_ll_backup);
        restoreLayout = (LinearLayout)findViewById(R.id.pm_ll_restore);
        backupHead = (TextView)findViewById(R.id.pm_tv_backup_head);
        restoreHead = (TextView)findViewById(R.id.pm_tv_restore_head);
        closeButton = (Button)findViewById(R.id.pm_btn_close);

        // The window first wraps its content, then applyWindowLayout applies the computed sizes.
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The second argument is five times dp100, so a dp100 of 3 passes 15. The width is
        // 770 converted through toPixels for this screen.
        TimeFormatter.applyWindowLayout(getWindow(),
                (FormatSettings.dp100 * 5),
                (int) TimeFormatter.toPixels(770, this),
                backgroundLayout, null, 0, FormatSettings.dp6);

        // Each spinner starts with an empty Integer list, no background and no focus; updateViews
        // later gives it the real list and selection.
        SpinnerAdapter formTextAdapter = new SpinnerAdapter(this,
                R.layout.spinner_item,
                new Integer[]{});
        formatTextSpinner.setAdapter(formTextAdapter);
        formatTextSpinner.setBackgroundResource(R.drawable.empty);
        formatTextSpinner.setFocusable(false);
        formatTextSpinner.setFocusableInTouchMode(false);

        // Taps land on the surrounding row rather than on the unfocusable spinner, and this
        // listener handles them.
        formatTextLayout.setOnClickListener(new FormatTextClickListener(this));

        SpinnerAdapter dateFormsAdapter = new SpinnerAdapter(this,
                R.layout.spinner_item,
                new Integer[]{});
        dateFormatSpinner.setAdapter(dateFormsAdapter);
        dateFormatSpinner.setBackgroundResource(R.drawable.empty);
        dateFormatSpinner.setFocusable(false);
        dateFormatSpinner.setFocusableInTouchMode(false);

        dateFormatLayout.setOnClickListener(new DateFormatClickListener(this));

        SpinnerAdapter langAdapter = new SpinnerAdapter(this,
                R.layout.spinner_item,
                new Integer[]{});
        languageSpinner.setAdapter(langAdapter);
        languageSpinner.setBackgroundResource(R.drawable.empty);
        languageSpinner.setFocusable(false);
        languageSpinner.setFocusableInTouchMode(false);

        languageLayout.setOnClickListener(new LanguageClickListener(this));

        // Each toggle and row gets its own listener class built with this activity, so it can use
        // the static getters and refreshViews.
        timeFormatButton.setOnClickListener(new TimeFormatClickListener(this));

        alwaysOnButton.setOnClickListener(new AlwaysOnClickListener(this));

        backupLayout.setOnClickListener(new BackupClickListener(this));

        restoreLayout.setOnClickListener(new RestoreClickListener(this));

        // Both the back key and a qualifying activity result trigger this listener through
        // performClick.
        closeButton.setOnClickListener(new PropertyCloseClickListener(this));

        ratingButton.setOnClickListener(new RatingClickListener(this));

        fullVersionButton.setOnClickListener(new FullVersionClickListener(this));

        // The displayed name is the app_name string with " Lite" appended.
        appNameText.setText(getString(R.string.app_name) + " Lite");
        authorText.setText("Copyright (c) 2013 Example Developer");

        // Text sizes: 14 for the setting rows and buttons, 18 for the title, 16 for the name,
        // author and version block.
        TimeFormatter.setTextSizeIfPresent(null, timeFormatHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, alwaysOnHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, dateFormatHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, dateFormatText, 14);
        TimeFormatter.setTextSizeIfPresent(null, languageHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, languageText, 14);
        TimeFormatter.setTextSizeIfPresent(null, formatTextHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, formatTextView, 14);
        TimeFormatter.setTextSizeIfPresent(null, titleText, 18);
        TimeFormatter.setTextSizeIfPresent(null, backupHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, restoreHead, 14);
        TimeFormatter.setTextSizeIfPresent(null, authorText, 16);
        TimeFormatter.setTextSizeIfPresent(null, versionText, 16);
        TimeFormatter.setTextSizeIfPresent(null, appNameText, 16);
        TimeFormatter.setTextSizeIfPresent(null, fullVersionButton, 14);
        TimeFormatter.setTextSizeIfPresent(null, ratingButton, 14);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed and turned into a close click, so closing always goes through
        // PropertyCloseClickListener; any other key keeps default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeButton.performClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Running updateViews on each resume refills every text, list and icon from the current
        // FormatSettings values.
        updateViews();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Started here and stopped in onStop, so tracking covers the period while the activity is
        // started.
        AnalyticsTracker.startTracking(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AnalyticsTracker.stopTracking(this);
    }
}
