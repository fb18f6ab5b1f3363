/*
 * Checks the call-history screen against rows written straight into CallHistoryDbHelper's
 * database. addCall inserts a CallRecord with a fixed number, date and built-in photo, so each
 * test controls exactly what the screen lists. openHistory reaches the screen through
 * MainActivity's history button, and the tests cover the list and empty view, the clear dialog,
 * back handling and the banner shimmer.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.AdEvent;
import app.call.ui.CallHistoryBanner;
import app.database.CallHistoryDbHelper;
import app.model.CallRecord;

/** The call history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        // Granting storage lets MainActivity, the way into every history screen, open without its
        // storage dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void addCall(String name, String duration) {
        CallRecord call = new CallRecord();
        call.name = name;
        call.number = "555";
        // The date is a display string stored as-is, and the row shows it unchanged.
        call.date = "15 Dec 2026, 10:00";
        call.duration = duration;
        call.image = "contact_mom";
        call.imageType = 1;
        new CallHistoryDbHelper(RuntimeEnvironment.getApplication()).addCall(call);
    }

    private static CallHistoryActivity openHistory() {
        return AppRun.open(AppRun.main(), R.id.historyButton);
    }

    @Test
    public void listsEveryCallOrShowsTheEmptyView() {
        // Opened before any insert, so the empty branch is seen: the empty view shows and the list
        // is gone.
        CallHistoryActivity empty = openHistory();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        addCall("Mom", "00:42");
        addCall("Dad", "01:05");
        // A fresh screen is opened to list the two inserted calls.
        CallHistoryActivity history = openHistory();
        assertEquals(View.GONE, history.emptyView.getVisibility());
        assertEquals(2, history.historyAdapter.getItemCount());
        RecyclerView list = history.recyclerView;
        // Measuring and laying out give the list bounds so it binds rows; before layout no view
        // holder is found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 0 holds Dad, the call added last, so the list shows the newest call first.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dad", ((TextView) row.findViewById(R.id.contactName)).getText().toString());
        assertEquals("01:05", ((TextView) row.findViewById(R.id.callDuration)).getText().toString());
        assertEquals("15 Dec 2026, 10:00", ((TextView) row.findViewById(R.id.contactDate)).getText().toString());
    }

    @Test
    public void clearAsksThenDeletesEveryRow() {
        addCall("Mom", "00:42");
        CallHistoryActivity history = openHistory();
        shadowOf(history).clickMenuItem(R.id.actionClear);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and keeps the row.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(1, history.callHistoryDb.getCalls().size());

        shadowOf(history).clickMenuItem(R.id.actionClear);
        // The positive button deletes every row, and the same open screen switches to the empty
        // view without reopening.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        assertTrue(history.callHistoryDb.getCalls().isEmpty());
        assertEquals(View.GONE, history.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
    }

    @Test
    public void backShowsTheInterstitialOrFinishes() {
        CallHistoryActivity history = openHistory();
        assertNotNull(history.interstitialAd);
        // Back finishes the screen both when an interstitial is loaded and, below, when there is
        // none.
        history.onBackPressed();
        assertTrue(history.isFinishing());

        CallHistoryActivity again = openHistory();
        again.interstitialAd = null;
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void bannerLoadHidesTheShimmerAndAFailureShowsIt() {
        CallHistoryActivity history = openHistory();
        assertEquals(View.GONE, history.bannerShimmer.getVisibility());
        // A failed banner load shows the shimmer again and does not close the screen.
        new CallHistoryBanner(history).onAdFailedToLoad(new AdEvent(3, "No fill"));
        assertEquals(View.VISIBLE, history.bannerShimmer.getVisibility());
        assertFalse(history.isFinishing());
    }
}
