package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import countdown.calendar.lite.R;

public final class ProgressDialogHelper
{

    /**
     * Progress Dialog Related Code
     */

    public ProgressDialog dialog;

    /**
     * Calls dismiss on dialog
     */
    public final void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        dialog = null;
    }

    public final void showDialog(Context context)
    {

        /* maximum width of the dialog */
        final int max = FormatSettings.dp50 * 4;

        // Any earlier dialog is dismissed first, so this helper holds at most one dialog at a
        // time.
        dismissDialog();

        dialog = new ProgressDialog(context, R.style.MyTheme);

        dialog.setMessage(TimeFormatter.getStringResource(context, R.string.loading));

        dialog.setIndeterminate(false);

        dialog.setCancelable(true);

        dialog.show();

        // The width is capped at four times dp50 only when displayWidth is larger than that cap.
        // For example, dp50 100 gives a 400 px cap.
        if (FormatSettings.displayWidth > max)
        {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = max;
            dialog.getWindow().setAttributes(lp);
        }

        // A transparent window background leaves the decor view's s_black drawable as the visible
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getDecorView().setBackgroundResource(R.drawable.s_black);

        dialog.getWindow().getDecorView()
                .setPadding(FormatSettings.dp5, 0, FormatSettings.dp10,
                            FormatSettings.dp10);

    }

}
