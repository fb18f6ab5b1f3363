/*
 * Handles a view click by switching on kind. Any kind other than 2 dismisses the held AlertDialog.
 * Kind 2 toggles audio recording on the held RecordingFragment: it stops a running recording, or
 * else starts one. When the record-audio permission is missing, it asks for it through
 * TedPermission and hands the outcome to a RecordPermissionCallback, so that click starts nothing
 * itself.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.normal.TedPermission;

import recording.RecordPermissionCallback;
import recording.RecordingFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * A value of 2 means target is a RecordingFragment, and any other value means target is an
     * AlertDialog.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.target = alertDialog;
    }

    public ActionClickListener(RecordingFragment recordingFragment) {
        this.kind = 2;
        this.target = recordingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind != 2) {
            ((AlertDialog) this.target).dismiss();
            return;
        }
        RecordingFragment recordingFragment = (RecordingFragment) this.target;
        // The flag is cleared before stopRecording runs, so it already reads false while stopping.
        if (recordingFragment.isRecording) {
            recordingFragment.isRecording = false;
            recordingFragment.stopRecording();
            return;
        }
        // The runtime check runs only above Lollipop; on API 21 and below recording starts
        // straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ContextCompat.checkSelfPermission(recordingFragment.requireContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            TedPermission.create()
                    .setPermissionListener(new RecordPermissionCallback(recordingFragment))
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(new String[]{"android.permission.RECORD_AUDIO"})
                    .check();
            return;
        }
        // The flag is set before startRecording, matching the order of the stop path.
        recordingFragment.isRecording = true;
        recordingFragment.startRecording();
    }
}
