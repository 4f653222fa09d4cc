// Stand-in for the KProgressHUD library, which is not served: a plain dialog with a spinner and a
// label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * Only the spinner style; the library also has determinate pie, annular and bar styles.
     */
    public enum Style {SPIN_INDETERMINATE}

    private int maxProgress;
    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView label;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner = new ProgressBar(context);
        label = new TextView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(spinner);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    /** Sets the style; the spinner is the only one. */
    public KProgressHUD setStyle(Style style) {
        // A style that is not SPIN_INDETERMINATE would leave a determinate bar here, but the enum
        // has no other value.
        spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void setProgress(int progress) {
        // The max is applied only on each setProgress call. The spinner may be indeterminate, in
        // which case the progress value changes nothing visible, unlike the library's determinate
        // views.
        spinner.setMax(maxProgress);
        spinner.setProgress(progress);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
