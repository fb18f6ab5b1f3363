/*
 * Shows a dialog with a recording's name, its mm:ss length and a button that toggles playback. The
 * MediaPlayer is created lazily on the first play and reused for later pauses and resumes. onStop
 * releases it, so the next play builds a new one that starts from the beginning. The button text
 * tracks the state: pause while playing, and play after a pause or after completion.
 */
package app.playback;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pridelin.apps.fake.call.R;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.model.RecordingItem;

/**
 * Plays the recording passed as "recording_item", with its name and length shown.
 */
public class PlaybackFragment extends DialogFragment {
    public RecordingItem item;
    public MediaPlayer mediaPlayer;
    public Button playButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was given no arguments bundle at all.
        item = requireArguments().getParcelable("recording_item");
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_playback, null);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(item.length);
        // Seconds are what is left after whole minutes: 125000 ms gives 2 minutes and 125 - 120 =
        // 5 seconds, shown as 02:05.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(item.length) - TimeUnit.MINUTES.toSeconds(minutes);
        ((TextView) view.findViewById(R.id.playbackName)).setText(item.name);
        ((TextView) view.findViewById(R.id.playbackLength)).setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        playButton = view.findViewById(R.id.playButton);
        playButton.setOnClickListener(v -> {
            // A player that is paused or finished is not playing, so the tap goes to play, which
            // resumes it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) pause();
            else play();
        });
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(item.filePath);
                // prepare is synchronous, so start below always runs on a player that is ready.
                mediaPlayer.prepare();
            } catch (IOException e) {
                Log.e("PlaybackFragment", "prepare() failed", e);
                // On failure the player is released and set to null, so the next tap tries a fresh
                // one.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            // The listener is set once per player, after a successful prepare, and puts the button
            // back to play when the audio ends.
            mediaPlayer.setOnCompletionListener(mp -> playButton.setText(R.string.action_play));
        }
        mediaPlayer.start();
        playButton.setText(R.string.action_pause);
    }

    public void pause() {
        mediaPlayer.pause();
        playButton.setText(R.string.action_play);
    }

    @Override
    public void onStop() {
        // Releasing here frees the player whenever the dialog stops being visible, and play
        // rebuilds it when needed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }
}
