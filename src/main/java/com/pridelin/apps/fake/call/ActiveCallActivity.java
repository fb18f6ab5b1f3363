/*
 * Runs a staged incoming call from values saved in Fake_Call.prefs. onCreate fills in the caller's
 * name, number and photo, starts the default ringtone and posts a CallTimeoutRunnable on the main
 * handler after RING_TIME. Answering stops the ring, plays the stored recording if one is set and
 * starts the duration chronometer. Ending the call stops all sound, works out the talk time and
 * inserts a CallRecord. onDestroy removes pending handler posts and releases the ringtone and the
 * player.
 */
package com.pridelin.apps.fake.call;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.call.ui.CallTimeoutRunnable;
import app.database.CallHistoryDbHelper;
import app.model.CallRecord;

/**
 * The fake incoming call: rings for RING_TIME, plays the chosen recording once answered, and
 * writes the call into the history when it is ended.
 */
public class ActiveCallActivity extends AppCompatActivity {
    /**
     * Ring time for postDelayed, in milliseconds, so thirty seconds.
     */
    public static final long RING_TIME = 30000L;

    /**
     * answer sets this flag; while it is false, endCall records zero seconds.
     */
    public boolean callAttended;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Ringtone ringtone;
    public MediaPlayer voicePlayer;
    public Chronometer durationView;
    public Button answerButton;
    public String name, number, photo;
    public boolean fromDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_call);
        SharedPreferences prefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
        // "OK" is the fallback for keys that were never written; for the recording key, answer
        // treats it as meaning no recording was chosen.
        name = prefs.getString("caller_name", "OK");
        number = prefs.getString("caller_number", "OK");
        photo = prefs.getString("caller_photo", "OK");
        fromDefault = prefs.getBoolean("from_default", false);
        ((TextView) findViewById(R.id.callerName)).setText(name);
        ((TextView) findViewById(R.id.callerNumber)).setText(number);
        ImageView photoView = findViewById(R.id.callerPhoto);
        // When from_default is set, photo is a drawable name resolved through getIdentifier;
        // otherwise Glide receives it as a path or URI, which matches the imageType rule of
        // CallRecord.
        if (fromDefault) {
            Glide.with(this).load(getResources().getIdentifier(photo, "drawable", getPackageName()))
                    .placeholder(R.drawable.place_holder_imv).circleCrop().into(photoView);
        } else {
            Glide.with(this).load(photo).placeholder(R.drawable.place_holder_imv).circleCrop().into(photoView);
        }
        durationView = findViewById(R.id.callDuration);
        answerButton = findViewById(R.id.answerButton);
        answerButton.setOnClickListener(v -> answer());
        findViewById(R.id.endButton).setOnClickListener(v -> endCall());

        // getRingtone can return null, for example when no default ringtone can be opened, hence
        // the check.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        handler.postDelayed(new CallTimeoutRunnable(this, 1), RING_TIME);
    }

    public void answer() {
        callAttended = true;
        // The ring is stopped first so the ringtone and the recording never sound together.
        stopRinging();
        answerButton.setVisibility(View.GONE);
        String recording = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE).getString("default_audio_recording", "OK");
        if (!"OK".equals(recording)) {
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(recording);
                // prepare is synchronous. A bad path or unreadable file goes to the catch, and the
                // call carries on silent with the timer still running.
                voicePlayer.prepare();
                voicePlayer.start();
            } catch (IOException e) {
                Log.e("ActiveCallActivity", "Could not play " + recording, e);
            }
        }
        // The chronometer base is the moment of answering in elapsedRealtime, which endCall
        // subtracts from.
        durationView.setBase(SystemClock.elapsedRealtime());
        durationView.start();
    }

    public void endCall() {
        stopRinging();
        releaseVoice();
        // Whole seconds since answering, truncated: 75400 ms gives 75, which formatElapsedTime
        // writes as 01:15.
        long seconds = callAttended ? (SystemClock.elapsedRealtime() - durationView.getBase()) / 1000 : 0;
        durationView.stop();
        CallRecord record = new CallRecord();
        record.name = name;
        record.number = number;
        record.date = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date());
        record.duration = DateUtils.formatElapsedTime(seconds);
        record.image = photo;
        // 1 marks a drawable name and 0 a path or URI, mirroring fromDefault.
        record.imageType = fromDefault ? 1 : 0;
        new CallHistoryDbHelper(this).addCall(record);
        // Posted rather than run inline, so it runs after this click handler returns.
        handler.post(new CallTimeoutRunnable(this, 0));
    }

    public void stopRinging() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public void releaseVoice() {
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the RING_TIME timeout, so that
        // timeout cannot fire on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        stopRinging();
        releaseVoice();
        super.onDestroy();
    }
}
