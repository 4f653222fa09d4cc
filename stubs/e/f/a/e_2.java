// Stand-in for the progress HUD library the app calls under this name, which is not served: a
// plain dialog with a spinner and a label.
package e.f.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e_2 {

    public enum c_2 {SPIN_INDETERMINATE}

    /** The maximum progress. */
    public int g;
    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView label;

    public e_2(Context context) {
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
    public e_2 a(c_2 style) {
        spinner.setIndeterminate(style == c_2.SPIN_INDETERMINATE);
        return this;
    }

    /** Sets the label. */
    public e_2 a(String text) {
        label.setText(text);
        return this;
    }

    /** Shows the HUD. */
    public e_2 c() {
        dialog.show();
        return this;
    }

    public void a(int progress) {
        spinner.setMax(g);
        spinner.setProgress(progress);
    }

    public boolean b() {
        return dialog.isShowing();
    }

    public e_2 a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void a() {
        dialog.dismiss();
    }
}
