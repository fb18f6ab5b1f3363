/*
 * Permission listener tied to one RecordingFragment: a grant marks the fragment as recording and
 * starts the recording.
 */
package recording;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

/**
 * Starts the recording once RECORD_AUDIO is granted; on a denial the permission library shows its
 * message.
 */
public final class RecordPermissionCallback implements PermissionListener {
    public final RecordingFragment fragment;

    public RecordPermissionCallback(RecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        // The flag is set before recording starts; startRecording sets it back to false if the
        // recorder fails to prepare.
        fragment.isRecording = true;
        fragment.startRecording();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }
}
