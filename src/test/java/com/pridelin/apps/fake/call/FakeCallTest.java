/*
 * Drives the splash, the main screen's scheduling dialog and the incoming-call screen under
 * Robolectric. Each test starts MainActivity through AppRun, clicks its buttons or dialog views,
 * and advances the main looper with AppRun.idle so countdowns and delayed starts fire; the started
 * intents are then read back with AppRun.nextStarted or AppRun.next. The ring helper seeds a
 * caller and a recording, schedules a one-second call and builds the ActiveCallActivity it starts.
 * The call tests then read the history row that screen writes through CallHistoryDbHelper.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import app.database.CallHistoryDbHelper;

/** Splash, the main screen with scheduling, and the incoming call. */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    /**
     * Finds a view inside the most recently shown dialog; the tests use it for the custom buttons
     * of the schedule and back dialogs.
     */
    private static View dialogView(int id) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog.findViewById(id);
    }

    @Test
    public void splashWithoutAnAdOpensMainDirectly() {
        // The package manager's launch intent starts the manifest's launcher activity, which the
        // test expects to be SplashActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = AppRun.start(launcher);
        // Clearing the interstitial sends the splash down its no-ad branch, so after SPLASH_WAIT
        // it starts MainActivity itself and finishes.
        splash.interstitialAd = null;
        AppRun.idle(SplashActivity.SPLASH_WAIT);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void callerInfoShowsTheInterstitialOnceThenOpensDirectly() {
        MainActivity main = AppRun.main();
        // MainActivity holds a loaded interstitial. The first click to caller info uses it up and
        // nulls the field yet still opens the screen, and the second click opens it directly.
        assertNotNull(main.interstitialAd);
        assertTrue(AppRun.open(main, R.id.callerInfoButton) instanceof ContactInfoActivity);
        assertNull(main.interstitialAd);
        assertTrue(AppRun.open(main, R.id.callerInfoButton) instanceof ContactInfoActivity);
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = AppRun.main();
        assertTrue(AppRun.open(main, R.id.voiceButton) instanceof AudioCallActivity);
        assertTrue(AppRun.open(main, R.id.historyButton) instanceof CallHistoryActivity);
        assertTrue(AppRun.open(main, R.id.callScreenButton) instanceof CallScreenActivity);
        assertTrue(AppRun.open(main, R.id.settingsButton) instanceof SettingsActivity);
    }

    @Test
    public void oneMinuteCountsDownThenTheCallRings() {
        // With overlay permission granted, the schedule button shows the delay dialog instead of
        // sending the user to the overlay settings.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppRun.main();
        main.findViewById(R.id.scheduleButton).performClick();
        dialogView(R.id.oneMinuteButton).performClick();
        // After one of the 60 seconds the label reads 59; time_sec is formatted with a long, so
        // the expected argument must be 59L to match.
        AppRun.idle(1000);
        assertEquals(main.getString(R.string.time_sec, 59L), main.callNowText.getText().toString());
        // Nothing has started yet, because the call waits for the whole countdown.
        assertNull(AppRun.nextStarted());
        // Once 60 seconds have passed the timer fires and ActiveCallActivity is started.
        AppRun.idle(60000);
        assertTrue(AppRun.next() instanceof ActiveCallActivity);
    }

    @Test
    public void fiveTenAndFifteenMinutesScheduleTheirDelays() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppRun.main();
        int[] buttons = {R.id.fiveMinutesButton, R.id.tenMinutesButton, R.id.fifteenMinutesButton};
        // Delays in seconds for the 5, 10 and 15 minute buttons; one second after each pick the
        // label shows one less, for example 300 becomes 299.
        long[] seconds = {300, 600, 900};
        for (int i = 0; i < buttons.length; i++) {
            // Scheduling again while a countdown is running is allowed, and the label then shows
            // the newest pick's count.
            main.findViewById(R.id.scheduleButton).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            AppRun.idle(1000);
            assertEquals(main.getString(R.string.time_sec, seconds[i] - 1), main.callNowText.getText().toString());
        }
    }

    @Test
    public void pickedTimeSchedulesOrRefusesThePast() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppRun.main();
        main.findViewById(R.id.scheduleButton).performClick();
        dialogView(R.id.pickTimeButton).performClick();
        // Idling lets the fragment transaction that shows the time picker complete, so the picker
        // can be found by its tag.
        AppRun.idle(0);
        // The picker is added under the tag "MainActivity".
        MaterialTimePicker picker = (MaterialTimePicker) main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        // The picker opens at the current minute, whose start is already past.
        picker.getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        assertEquals("Error: Given time is in the past!", ShadowToast.getTextOfLatestToast());
        // A refused time leaves callTimer null, which is how the test tells that nothing was
        // scheduled.
        assertNull(main.callTimer);

        main.findViewById(R.id.scheduleButton).performClick();
        dialogView(R.id.pickTimeButton).performClick();
        AppRun.idle(0);
        picker = (MaterialTimePicker) main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        // The user picks 23:59 on the clock face.
        java.lang.reflect.Field time = MaterialTimePicker.class.getDeclaredField("time");
        time.setAccessible(true);
        Object model = time.get(picker);
        java.lang.reflect.Method setHour = model.getClass().getMethod("setHourOfDay", int.class);
        java.lang.reflect.Method setMinute = model.getClass().getMethod("setMinute", int.class);
        setHour.setAccessible(true);
        setMinute.setAccessible(true);
        setHour.invoke(model, 23);
        setMinute.invoke(model, 59);
        picker.getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        Calendar now = Calendar.getInstance();
        // 23:59 is in the future unless the test runs during the 23:59 minute itself, so the
        // expected result is worked out from the clock; at 14:30, for example, a timer must exist.
        boolean future = now.get(Calendar.HOUR_OF_DAY) < 23 || now.get(Calendar.MINUTE) < 59;
        assertEquals(future, main.callTimer != null);
    }

    @Test
    public void withoutOverlayPermissionScheduleAsksForItThenForStorage() {
        // Without overlay permission, the schedule click opens the overlay settings screen for a
        // result instead of showing the dialog.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = AppRun.main();
        main.findViewById(R.id.scheduleButton).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        // The permission is granted before the result returns, so the screen moves on to its
        // storage request.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void storageDialogAtStartAsksOrCloses() {
        MainActivity main = AppRun.main();
        // Storage is not granted in this test, so MainActivity shows its storage dialog at start;
        // Yes closes it and requests READ_EXTERNAL_STORAGE.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.actionButtonYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage granted and old dialogs cleared, a fresh MainActivity must show no dialog.
        ShadowAlertDialog.reset();
        AppRun.main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOffersExitShareAndCancel() {
        MainActivity main = AppRun.main();
        // Back opens a dialog offering cancel, share and exit; each pass reopens it to test one
        // button.
        main.onBackPressed();
        dialogView(R.id.cancelButton).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        main.onBackPressed();
        dialogView(R.id.shareButton).performClick();
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT, and its text ends with the
        // app's id parameter.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.pridelin.apps.fake.call"));

        main.onBackPressed();
        dialogView(R.id.exitButton).performClick();
        // Exit moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void nativeAdFillsThePlaceholderAndHidesTheShimmer() {
        MainActivity main = AppRun.main();
        FrameLayout placeholder = main.findViewById(R.id.ad_Placeholder);
        // The placeholder holds exactly one child, the inflated native ad view; its headline shows
        // the ad unit id string and its body is left invisible.
        assertEquals(1, placeholder.getChildCount());
        assertEquals(main.getString(R.string.admob_native_ad_id),
                ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, placeholder.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, main.adsShimmer.getVisibility());
    }

    private ActivityController<ActiveCallActivity> ring(String recording) {
        // Every media source reports an 8000 ms duration and no preparation delay, so the ringtone
        // and voice players can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Seeds the caller the call screen shows and the default_audio_recording value that
        // decides what plays after answering.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE).edit()
                .putString("caller_name", "Mom").putString("caller_number", "+1 555 0101")
                .putString("caller_photo", "contact_mom").putBoolean("from_default", true)
                .putString("default_audio_recording", recording).apply();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppRun.main();
        // Schedules a call 1000 ms ahead and idles that long, so the next started intent is the
        // call screen. The returned controller lets a test drive that screen's lifecycle by hand.
        main.scheduleCall(1000);
        AppRun.idle(1000);
        return AppRun.build(AppRun.nextStarted());
    }

    @Test
    public void answeredCallPlaysTheVoiceAndGoesIntoTheHistory() {
        // "/voice.mp4" becomes the recording; the media info provider above makes any path
        // playable.
        ActiveCallActivity call = ring("/voice.mp4").get();
        assertEquals("Mom", ((TextView) call.findViewById(R.id.callerName)).getText().toString());
        assertEquals("+1 555 0101", ((TextView) call.findViewById(R.id.callerNumber)).getText().toString());
        assertTrue(call.ringtone.isPlaying());

        // Answering sets callAttended, stops the ringtone and starts the voice player.
        call.findViewById(R.id.answerButton).performClick();
        assertTrue(call.callAttended);
        assertFalse(call.ringtone.isPlaying());
        assertTrue(call.voicePlayer.isPlaying());
        // Five seconds on the call make the stored duration "00:05".
        AppRun.idle(5000);
        call.findViewById(R.id.endButton).performClick();
        // Ending the call releases the voice player and nulls the field; the finish takes effect
        // once queued work runs.
        assertNull(call.voicePlayer);
        AppRun.idle(0);
        assertTrue(call.isFinishing());

        // The history row keeps the caller's name, number, duration and photo key, with image_type
        // stored as 1 for this built-in photo.
        try (Cursor row = new CallHistoryDbHelper(call).getReadableDatabase()
                .rawQuery("SELECT name, number, duration, image, image_type FROM CALLER_DETAILS", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Mom", row.getString(0));
            assertEquals("+1 555 0101", row.getString(1));
            assertEquals("00:05", row.getString(2));
            assertEquals("contact_mom", row.getString(3));
            assertEquals(1, row.getInt(4));
        }

        // Back during an answered call: the voice ends with the screen.
        ActivityController<ActiveCallActivity> again = ring("/voice.mp4");
        again.get().findViewById(R.id.answerButton).performClick();
        // A reference to the player is kept so its state can still be checked after the field is
        // cleared.
        MediaPlayer voice = again.get().voicePlayer;
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
        // Runs the remaining lifecycle after back so the screen's teardown releases the voice; the
        // 20 s idle flushes delayed callbacks before the END check.
        again.pause().stop().destroy();
        AppRun.idle(20000);
        assertNull(again.get().voicePlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
    }

    @Test
    public void unansweredCallStopsRingingAndCloses() {
        ActiveCallActivity call = ring("OK").get();
        // After RING_TIME with no answer the ringtone stops but the screen stays open; it closes
        // 1500 ms later.
        AppRun.idle(ActiveCallActivity.RING_TIME);
        assertFalse(call.ringtone.isPlaying());
        assertFalse(call.isFinishing());
        AppRun.idle(1500);
        assertTrue(call.isFinishing());
    }
}
