/*
 * Exercises the voice screen reached from the main screen's voiceButton under Robolectric.
 * Recording goes through the hosted RecordingFragment, and saved recordings appear as cards in the
 * screen's RecyclerView. Tapping a card selects or unselects that recording as the default in
 * shared preferences. Long-pressing a card opens a menu whose items 0, 1 and 2 play, rename and
 * delete it. Rows are inserted through RecordingsDbHelper before the screen opens, and setUp
 * clears the helper's static listener so no earlier screen is told about them.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.database.RecordingsDbHelper;
import app.playback.PlaybackFragment;
import recording.RecordingFragment;

/** Recording, choosing, playing, renaming and deleting the caller's voice. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * The app's own preference file; the key default_audio_recording holds the chosen recording's
     * path, is null when nothing was ever chosen, and holds "OK" after a card is unselected.
     */
    private SharedPreferences prefs;
    /**
     * Directory under the external cache dir where the recorder writes and where saved() creates
     * files, so renamed and deleted files can be checked on disk.
     */
    private File folder;

    @Before
    public void setUp() {
        // Only read access is granted for every test; RECORD_AUDIO is granted per test, so tests
        // that leave it out go down the permission-request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The name must match the file the app writes, or the preference assertions would read an
        // empty file and see null.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
        folder = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "FakeCall");
        // The adapter of an earlier test's screen must not hear of this test's rows.
        RecordingsDbHelper.listener = null;
    }

    /**
     * Returns the activity that pressing voiceButton on a freshly opened main screen leads to.
     */
    private static AudioCallActivity openVoice() {
        return AppRun.open(AppRun.main(), R.id.voiceButton);
    }

    /**
     * The recorder is the fragment hosted in recordingContainer; findFragmentById gives null if
     * nothing is hosted there.
     */
    private static RecordingFragment recorder(AudioCallActivity voice) {
        return (RecordingFragment) voice.getSupportFragmentManager().findFragmentById(R.id.recordingContainer);
    }

    /**
     * Creates an empty file and a database row with length 65000 ms; tests call it before
     * openVoice so the list starts with these rows, in insertion order.
     */
    private File saved(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        new RecordingsDbHelper(RuntimeEnvironment.getApplication()).addRecording(name, file.getAbsolutePath(), 65000);
        return file;
    }

    /**
     * Robolectric does not lay out the list on its own, and findViewHolderForAdapterPosition
     * returns null for an unbound position; measuring with 0 (unspecified) and laying out into
     * 1000x2000 binds the cards, and repeating this on each call rebinds changed rows.
     */
    private static View card(AudioCallActivity voice, int position) {
        voice.recyclerView.measure(0, 0);
        voice.recyclerView.layout(0, 0, 1000, 2000);
        return voice.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordingWithThePermissionSavesANewCard() {
        // Granted before opening, so the first click starts recording directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioCallActivity voice = openVoice();
        RecordingFragment fragment = recorder(voice);
        fragment.recordButton.performClick();
        assertTrue(fragment.isRecording);
        ShadowMediaRecorder recorder = shadowOf(fragment.recorder);
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        // In an empty folder the first recording is named Recording_1.mp4.
        assertEquals(new File(folder, "Recording_1.mp4").getAbsolutePath(), recorder.getOutputPath());

        // The 3000 passed to idle is what puts the saved length between 3000 and 3100 ms, which
        // the card shows as 00:03.
        AppRun.idle(3000);
        fragment.recordButton.performClick();
        assertFalse(fragment.isRecording);
        assertEquals(1, voice.adapter.getItemCount());
        assertEquals("Recording_1.mp4", voice.adapter.getRecording(0).name);
        assertTrue(voice.adapter.getRecording(0).length >= 3000 && voice.adapter.getRecording(0).length < 3100);
        assertEquals("00:03", ((TextView) card(voice, 0).findViewById(R.id.file_length_text)).getText().toString());
    }

    @Test
    public void recordingWithoutThePermissionAsksThroughTheLibrary() {
        // RECORD_AUDIO is not granted here, so the click must not start recording and instead
        // starts the permission library's activity.
        AudioCallActivity voice = openVoice();
        RecordingFragment fragment = recorder(voice);
        fragment.recordButton.performClick();
        assertFalse(fragment.isRecording);
        Intent ask = AppRun.nextStarted();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getStringExtra(TedPermissionActivity.EXTRA_DENY_MESSAGE).startsWith("If you reject permission"));

        TedPermissionActivity library = AppRun.start(ask);
        // The permission is granted in the shadow as well as reported as granted, and only
        // afterwards is the fragment expected to be recording with a recorder created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        library.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(fragment.isRecording);
        assertNotNull(fragment.recorder);
    }

    @Test
    public void aDeniedRecordingPermissionShowsTheLibrarysMessage() {
        RecordingFragment fragment = recorder(openVoice());
        fragment.recordButton.performClick();
        TedPermissionActivity library = AppRun.start(AppRun.nextStarted());
        library.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // On denial the library shows its deny message in a dialog, which is read through
        // android.R.id.message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("If you reject permission"));
        assertFalse(fragment.isRecording);
    }

    @Test
    public void tappingACardTogglesThatRecordingAsTheVoice() throws Exception {
        File first = saved("first.mp4");
        // A second row ensures that toggling changes only the tapped card.
        saved("second.mp4");
        AudioCallActivity voice = openVoice();

        card(voice, 0).performClick();
        assertEquals(first.getAbsolutePath(), prefs.getString("default_audio_recording", null));
        assertEquals("File Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card(voice, 0).findViewById(R.id.isMarkedImageView).getVisibility());

        // A second tap on the selected card stores "OK" rather than removing the key, and hides
        // the mark again.
        card(voice, 0).performClick();
        assertEquals("OK", prefs.getString("default_audio_recording", null));
        assertEquals("File Unselected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, card(voice, 0).findViewById(R.id.isMarkedImageView).getVisibility());
    }

    @Test
    public void longPressPlaysTheRecording() throws Exception {
        // Every source reports a 65000 ms duration with no preparation delay, so the empty file
        // can be prepared and shown as 01:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        saved("first.mp4");
        AudioCallActivity voice = openVoice();
        // A real press: held past the long-press time, its release is no tap on the card.
        card(voice, 0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding past the long-press timeout fires the long press; the release then must not
        // count as a tap, which the null preference below confirms.
        AppRun.idle(ViewConfiguration.getLongPressTimeout() + 100);
        card(voice, 0).dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.idle(0);
        assertNull(prefs.getString("default_audio_recording", null));
        // Item 0 of the long-press menu is play.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppRun.idle(0);

        PlaybackFragment playback = (PlaybackFragment) voice.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        assertEquals("first.mp4", ((TextView) playback.getDialog().findViewById(R.id.playbackName)).getText().toString());
        assertEquals("01:05", ((TextView) playback.getDialog().findViewById(R.id.playbackLength)).getText().toString());
        Button play = playback.getDialog().findViewById(R.id.playButton);
        // The play button toggles: the first click starts playback and the second stops it.
        play.performClick();
        assertTrue(playback.mediaPlayer.isPlaying());
        play.performClick();
        assertFalse(playback.mediaPlayer.isPlaying());
    }

    /** Long-presses a card, picks rename and confirms the new name. */
    private static void rename(AudioCallActivity voice, int position, String name) {
        // Item 1 of the menu is rename; the name typed into new_name is confirmed with the
        // positive button.
        card(voice, position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.new_name)).setText(name);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
    }

    @Test
    public void longPressRenamesUnlessTheNameIsTaken() throws Exception {
        File first = saved("first.mp4");
        File second = saved("second.mp4");
        AudioCallActivity voice = openVoice();
        // Selecting the second card first lets the test check that the preference follows renames
        // of the selected file only.
        card(voice, 1).performClick();

        // " second " is trimmed and given .mp4, collides with second.mp4, and leaves the row
        // unchanged with a toast.
        rename(voice, 0, " second ");
        assertEquals("second.mp4 already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("first.mp4", voice.adapter.getRecording(0).name);

        // A free name moves the file on disk and updates the row's name and path; the preference
        // stays on second.mp4.
        rename(voice, 0, "Boss");
        File renamed = new File(folder, "Boss.mp4");
        assertTrue(renamed.exists());
        assertFalse(first.exists());
        assertEquals("Boss.mp4", voice.adapter.getRecording(0).name);
        assertEquals(renamed.getAbsolutePath(), voice.adapter.getRecording(0).filePath);
        assertEquals(second.getAbsolutePath(), prefs.getString("default_audio_recording", null));

        // Renaming the selected recording rewrites the stored path to the new file.
        rename(voice, 1, "Chief");
        assertEquals(new File(folder, "Chief.mp4").getAbsolutePath(), prefs.getString("default_audio_recording", null));
    }

    @Test
    public void longPressDeletesAfterConfirming() throws Exception {
        File first = saved("first.mp4");
        saved("second.mp4");
        AudioCallActivity voice = openVoice();

        card(voice, 0).performLongClick();
        // Item 2 is delete; nothing is removed until the confirmation's positive button is
        // clicked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        assertEquals("first.mp4 deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertEquals(1, voice.adapter.getItemCount());
        assertEquals("second.mp4", voice.adapter.getRecording(0).name);
    }

    @Test
    public void backShowsTheInterstitialOrFinishes() {
        AudioCallActivity voice = openVoice();
        // The interstitial is present right after opening; with it shown on back, the screen is
        // still expected to finish.
        assertNotNull(voice.interstitialAd);
        voice.onBackPressed();
        assertTrue(voice.isFinishing());

        AudioCallActivity again = openVoice();
        // Without an ad, back must finish the screen directly.
        again.interstitialAd = null;
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
