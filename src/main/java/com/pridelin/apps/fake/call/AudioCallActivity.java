/*
 * Hosts a RecordingFragment above a list of saved recordings backed by RecordingsAdapter. It also
 * requests an interstitial, whose load result goes to AudioCallLoader.
 */
package com.pridelin.apps.fake.call;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdRequest;
import ads.InterstitialAd;
import app.call.ui.AudioCallLoader;
import app.recordings.RecordingsAdapter;
import recording.RecordingFragment;

/**
 * Records the caller's voice and lists the saved recordings.
 */
public class AudioCallActivity extends InterstitialBackActivity {
    public RecordingsAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call);
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // here would create a second one.
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so it exists before onCreate goes on.
            getSupportFragmentManager().beginTransaction().replace(R.id.recordingContainer, new RecordingFragment()).commitNow();
        }
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordingsAdapter(this, layoutManager);
        recyclerView.setAdapter(adapter);
        InterstitialAd.load(this, getString(R.string.app_inter_id), new AdRequest.Builder().build(), new AudioCallLoader(this));
    }
}
