/*
 * Shows the saved calls from CallHistoryDbHelper in a list, or an empty view when there are none.
 * It also loads an interstitial for the back press and a banner into add_view_container. A confirm
 * dialog offers to clear the history, and its yes button goes to ClearHistoryListener. The list
 * read here is the same object passed to the adapter, so changing calls changes what the adapter
 * shows.
 */
package com.pridelin.apps.fake.call;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import ads.AdRequest;
import ads.AdView;
import ads.InterstitialAd;
import app.call.ui.CallHistoryBanner;
import app.call.ui.CallHistoryLoader;
import app.call.ui.ClearHistoryListener;
import app.call.ui.DismissListener;
import app.database.CallHistoryDbHelper;
import app.model.CallRecord;
import app.recordings.CallHistoryAdapter;

/**
 * Lists the calls in CALLER_DETAILS, newest first; the menu clears them.
 */
public class CallHistoryActivity extends InterstitialBackActivity {

    public List<CallRecord> calls;
    public CallHistoryDbHelper callHistoryDb;
    public CallHistoryAdapter historyAdapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public ShimmerFrameLayout bannerShimmer;
    public AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        bannerShimmer = findViewById(R.id.bannerShimmerContainer);

        callHistoryDb = new CallHistoryDbHelper(this);
        // This single query fills the list at creation, newest call first.
        calls = callHistoryDb.getCalls();
        historyAdapter = new CallHistoryAdapter(this, calls);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        // Visibility is decided once from the first list: an empty history hides the list and
        // shows emptyView.
        recyclerView.setVisibility(calls.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);

        InterstitialAd.load(this, getString(R.string.app_inter_id), new AdRequest.Builder().build(), new CallHistoryLoader(this));
        bannerAd = new AdView(this);
        ((FrameLayout) findViewById(R.id.add_view_container)).addView(bannerAd);
        // The listener is attached before loadAd so that no load callback is missed, and the
        // banner callback receives this activity.
        bannerAd.setAdListener(new CallHistoryBanner(this));
        bannerAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionClear) {
            // Only the yes button leads to clearing; no uses the shared DismissListener instance.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_clear)
                    .setMessage(R.string.dialog_text_clear)
                    .setPositiveButton(R.string.dialog_action_yes, new ClearHistoryListener(this))
                    .setNegativeButton(R.string.dialog_action_no, DismissListener.INSTANCE)
                    .show();
            // Returning true marks the item as handled, so the superclass does not process it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The banner created in onCreate is destroyed before the activity goes away.
        bannerAd.destroy();
        super.onDestroy();
    }
}
