/*
 * Builds and shows a themed confirmation dialog from view_question, with a question text, an
 * optional bottom text, and OK and cancel buttons. Callers pass their actions as Buttons whose
 * listeners are triggered by performClick. QuestionOkClickListener clicks ok_click and
 * QuestionCancelClickListener clicks cancel_click. The Back handler, attached 100 ms after showing
 * by QuestionDialogKeyRunnable, clicks hidden. Each of these then dismisses the dialog. The other
 * show methods only fill in arguments for showQuestion.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

public final class QuestionDialog {

	public final void showResourceQuestion(Context context, int textResource, Button ok_click, Button cancel_click, Button hidden)
	{
		// A resource id of 0 or less gives null text, which hides the question view. Here Back and
		// cancel get no button, so they only dismiss the dialog.
		String text = textResource > 0 ? context.getString(textResource) : null;
		
		
		showQuestion(context, text, null, ok_click, null, null, null, null, true, true); 
	}
	
	public final void showResourcesQuestion(Context context, int textResource, int bottomResource, Button ok_click, Button cancel_click, Button hidden)
	{
		String text = textResource > 0 ? context.getString(textResource) : null;
		String bottomText = bottomResource > 0 ? context.getString(bottomResource) : null;
		
		
		showQuestion(context, text, bottomText, ok_click, cancel_click, hidden, null, null, true, true); 
	}
	
	/**
	 * Shows an information message. hidden serves as both the OK and the Back action, the OK
	 * button reads R.string.ok, and the cancel button is made invisible.
	 */
	public final void showTextQuestion(Context context, String text, Button hidden)
	{
		String ok_text = context.getString(R.string.ok);
		
		showQuestion(context, text, null, hidden, null, hidden, ok_text, null, true, false);
	}	
	
	/**
	 * @param allowCancel - позволяет ли диалог вообще отказаться от действия
	 */
	public void showQuestion(Context context, String text, String bottomText, final Button ok_click, 
			Button cancel_click, final Button hidden, String ok_btn_text, String do_not_ask_pref_name, boolean handleBackKey , boolean allowCancel)
	{
		if (context == null) return;
		
		final Dialog dialog = new Dialog(context, R.style.DialogThemeTime);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       
        dialog.setContentView(R.layout.view_question);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT
        		, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The first size value is nine times FormatSettings.dp50; for example, 40 gives 360.
        TimeFormatter.applyWindowLayout(dialog.getWindow(), FormatSettings.dp50 * 9, 0, null, null, 0, 0);
        
        dialog.getWindow().getDecorView().setBackgroundResource(R.drawable.s_white_2);
        dialog.getWindow().getDecorView().setPadding(FormatSettings.dp10, FormatSettings.dp10
        		, FormatSettings.dp10, FormatSettings.dp10);
        
        //меняем обработчик нажатий на Back, чтобы корректно работало закрытие
		Handler handler = new Handler();
		// Until this runs, Back gets the dialog's default handling, which does not click hidden.
		handler.postDelayed(new QuestionDialogKeyRunnable(this, dialog, hidden), 100);
                	
		TextView ve_tv_question = (TextView) dialog.findViewById(R.id.ve_tv_question);
		ve_tv_question.setText(text);
		// The test checks the view, which the line above has already used, so the view becomes
		// visible here; a null text hides it again below.
		ve_tv_question.setVisibility(ve_tv_question != null ? View.VISIBLE : View.GONE);
		
		TextView ve_tv_question_bottom = (TextView) dialog.findViewById(R.id.ve_tv_question_bottom);
		ve_tv_question_bottom.setText(bottomText);
		ve_tv_question_bottom.setVisibility(bottomText != null ? View.VISIBLE : View.GONE);
				
		Button ok = (Button) dialog.findViewById(R.id.ve_btn_ok);
		// Each listener gets the dialog so it can dismiss it after running the caller's action.
		ok.setOnClickListener(new QuestionOkClickListener(this, ok_click, dialog));			
		
		final Button cancel = (Button) dialog.findViewById(R.id.ve_btn_cancel);				
		cancel.setOnClickListener(new QuestionCancelClickListener(this, cancel_click, dialog));	
		
		//настройка отображения 
		if (text == null) ve_tv_question.setVisibility(View.GONE);
		if (bottomText == null) ve_tv_question_bottom.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the cancel button's space in the layout.
		if (!allowCancel) cancel.setVisibility(View.INVISIBLE); //делаем невидимой кнопку Отмена
		if (ok_btn_text != null) ok.setText(ok_btn_text); //текст кнопки
		
		TimeFormatter.setTextSizeIfPresent(null, ve_tv_question, 16);
		TimeFormatter.setTextSizeIfPresent(null, ve_tv_question_bottom, 14);
		TimeFormatter.setTextSizeIfPresent(null, ok, 18);
		TimeFormatter.setTextSizeIfPresent(null, cancel, 18);
		
		ve_tv_question_bottom.setTypeface(TimeFormatter.getAppTypeface(context));
		ve_tv_question.setTypeface(TimeFormatter.getAppTypeface(context));
		ok.setTypeface(TimeFormatter.getAppTypeface(context));
		cancel.setTypeface(TimeFormatter.getAppTypeface(context));
	}	
}
