/*
 * A dialog button handler that only cancels the dialog. The activity passed to the constructor is
 * not stored.
 */
package app.dialog.listener;

import android.content.DialogInterface;

import com.elverix.hdplayer.fullvideoplayer.Activity.videoplayer_activity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(videoplayer_activity activity2) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
