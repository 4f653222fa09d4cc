/*
 * A dialog button handler that cancels the dialog and then calls
 * videoplayer_activity.onExitConfirmed, passing the activity that was given at construction.
 */
package app.dialog.listener;

import android.content.DialogInterface;

import com.elverix.hdplayer.fullvideoplayer.Activity.videoplayer_activity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final videoplayer_activity activity;

    public ExitConfirmListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // The dialog is cancelled first, so it is already closing before the activity's handler
        // runs.
        dialog.cancel();
        videoplayer_activity.onExitConfirmed(this.activity);
    }
}
