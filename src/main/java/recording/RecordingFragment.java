/*
 * Fragment screen for voice recording. onCreateView wires a record button and a chronometer, and
 * startRecording picks a free file name and starts a MediaRecorder. stopRecording stops and
 * releases the recorder, then stores the name, path and length in the recordings database. The
 * recorder, file name, path and start time are fields shared between start and stop, so stop must
 * only follow a start that succeeded.
 */
package recording;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

import androidx.fragment.app.Fragment;

import com.pridelin.apps.fake.call.R;

import java.io.File;
import java.io.IOException;

import app.call.ui.ActionClickListener;
import app.database.RecordingsDbHelper;

/**
 * Records the caller's voice into FakeCall/ under the external cache dir and saves each recording
 * in saved_recordings.
 */
public class RecordingFragment extends Fragment {
    public boolean isRecording;
    public MediaRecorder recorder;
    public String fileName, filePath;
    public long startTime;
    public Button recordButton;
    public Chronometer chronometer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recording, container, false);
        recordButton = view.findViewById(R.id.recordButton);
        chronometer = view.findViewById(R.id.recordChronometer);
        recordButton.setOnClickListener(new ActionClickListener(this));
        return view;
    }

    public void startRecording() {
        File folder = new File(requireContext().getExternalCacheDir(), "FakeCall");
        folder.mkdirs();
        RecordingsDbHelper database = new RecordingsDbHelper(requireContext());
        // Numbering begins after the number of saved recordings and skips names already on disk.
        // For example, with 2 saved and Recording_3.mp4 present, the new file is Recording_4.mp4.
        int count = database.getCount();
        File file;
        do {
            count++;
            fileName = "Recording_" + count + ".mp4";
            file = new File(folder, fileName);
        } while (file.exists());
        filePath = file.getAbsolutePath();

        // A new recorder is made for each recording, and its setters must run in this order:
        // source, format, encoder, then output file, all before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start succeeds, and it also becomes the
            // chronometer's base, so both measure from the same instant.
            startTime = SystemClock.elapsedRealtime();
            chronometer.setBase(startTime);
            chronometer.start();
            recordButton.setText(R.string.action_stop);
        } catch (IOException e) {
            Log.e("RecordingFragment", "prepare() failed", e);
            // On failure the recorder is released and the field cleared, so no half-prepared
            // recorder is left behind.
            recorder.release();
            recorder = null;
            isRecording = false;
        }
    }

    public void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        chronometer.stop();
        recordButton.setText(R.string.action_record);
        // Length in ms, measured on elapsedRealtime, which is not affected by wall-clock changes.
        long length = SystemClock.elapsedRealtime() - startTime;
        new RecordingsDbHelper(requireContext()).addRecording(fileName, filePath, length);
    }
}
