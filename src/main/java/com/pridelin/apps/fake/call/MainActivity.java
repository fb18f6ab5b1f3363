/*
 * Acts as the home screen: six buttons, all routed through one onClick, each open a screen or the
 * scheduling dialog. On opening it loads an interstitial and a native ad, and if read storage
 * permission is not granted it shows a custom permission dialog. On Android 6 and later,
 * scheduling first needs the draw-over-apps permission. Once that is granted, the dialog offers
 * fixed delays or a picked time through listener objects that take this activity, the dialog and a
 * mode number. scheduleCall keeps at most one CallTimeoutTimer running in callTimer.
 */
package com.pridelin.apps.fake.call;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdManager;
import ads.AdRequest;
import ads.InterstitialAd;
import app.call.ui.ActionClickListener;
import app.call.ui.ActionHandler;
import app.call.ui.CallTimeoutTimer;
import app.call.ui.CallViewVisibilityListener;
import app.call.ui.DialogDismissListener;
import app.call.ui.DispatchingCallback;
import app.call.ui.MainActivityLoader;
import app.call.ui.MultiActionClickListener;
import app.call.ui.SnoozeOrExitClickListener;
import app.call.ui.SnoozeOrFinishClickListener;
import app.call.ui.SnoozeOrShareClickListener;
import logging.Logger;

/**
 * Opens every screen and schedules the fake call; callNowText counts down to it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * askStoragePermissions requests both storage permissions together.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; ActionHandler receives the result.
     */
    public ActivityResultLauncher<Intent> overlayPermission = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this));
    public TextView callNowText;
    public ShimmerFrameLayout adsShimmer;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    /**
     * The current countdown, or null before the first schedule.
     */
    public CountDownTimer callTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        callNowText = findViewById(R.id.callNowText);
        adsShimmer = findViewById(R.id.adsShimmerContainer);
        // One listener serves all six buttons, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.callerInfoButton, R.id.voiceButton, R.id.historyButton, R.id.callScreenButton, R.id.settingsButton, R.id.scheduleButton}) {
            findViewById(id).setOnClickListener(this);
        }

        InterstitialAd.load(this, getString(R.string.app_inter_id), new AdRequest.Builder().build(), new MainActivityLoader(this));
        // AdManager.Builder declares RemoteException. A failure is only logged, and the screen
        // carries on without the native ad.
        try {
            new AdManager.Builder(this, getString(R.string.admob_native_ad_id))
                    .forNativeAd(new DispatchingCallback(this))
                    .withAdListener(new CallViewVisibilityListener(this))
                    .build().loadAd(new AdRequest.Builder().build());
        } catch (RemoteException e) {
            Logger.error("Failed to load ads.", e);
        }

        // Only the read permission is checked here, although askStoragePermissions requests both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The view is inflated with a null parent and attachToRoot false because it goes into
            // a dialog, not into a layout.
            View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null, false);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.customDialogStyle).setView(view).create();
            view.findViewById(R.id.actionButtonYes).setOnClickListener(new SnoozeOrFinishClickListener(this, dialog, 1));
            view.findViewById(R.id.actionButtonNo).setOnClickListener(new ActionClickListener(dialog, 1));
            dialog.show();
        }
    }

    public void scheduleCall(long ms) {
        // Cancelling the old timer first means a new schedule replaces the earlier countdown
        // instead of running beside it.
        if (callTimer != null) {
            callTimer.cancel();
        }
        // start returns the timer itself, so callTimer holds the running countdown, which ticks
        // every 1000 ms until ms has passed.
        callTimer = new CallTimeoutTimer(this, ms, 1000).start();
    }

    public void askStoragePermissions() {
        // 2 is the request code that the permission result callback receives.
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.callerInfoButton) {
            // When an interstitial is loaded, the tap shows the ad instead of opening
            // ContactInfoActivity directly.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                startActivity(new Intent(this, ContactInfoActivity.class));
            }
        } else if (id == R.id.voiceButton) {
            startActivity(new Intent(this, AudioCallActivity.class));
        } else if (id == R.id.historyButton) {
            startActivity(new Intent(this, CallHistoryActivity.class));
        } else if (id == R.id.callScreenButton) {
            startActivity(new Intent(this, CallScreenActivity.class));
        } else if (id == R.id.settingsButton) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.scheduleButton) {
            // Below Android 6 the overlay permission is granted at install, so the check is
            // skipped there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                // Opens the system overlay settings for this package. The return skips the dialog
                // on this tap, and ActionHandler handles the result.
                overlayPermission.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                return;
            }
            View content = LayoutInflater.from(this).inflate(R.layout.dialog_schedule, null, false);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.customDialogStyle).setView(content).create();
            // Each delay button gets a listener class plus a mode number, and the same classes
            // serve the other dialogs with a different mode.
            content.findViewById(R.id.oneMinuteButton).setOnClickListener(new MultiActionClickListener(this, dialog, 0));
            content.findViewById(R.id.fiveMinutesButton).setOnClickListener(new SnoozeOrExitClickListener(this, dialog, 0));
            content.findViewById(R.id.tenMinutesButton).setOnClickListener(new SnoozeOrShareClickListener(this, dialog, 0));
            content.findViewById(R.id.fifteenMinutesButton).setOnClickListener(new SnoozeOrFinishClickListener(this, dialog, 0));
            content.findViewById(R.id.pickTimeButton).setOnClickListener(new MultiActionClickListener(this, dialog, 1));
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly here; it opens an exit dialog whose exit,
        // share and cancel buttons each have their own listener.
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.customDialogStyle).setView(content).create();
        content.findViewById(R.id.exitButton).setOnClickListener(new SnoozeOrExitClickListener(this, dialog, 1));
        content.findViewById(R.id.shareButton).setOnClickListener(new SnoozeOrShareClickListener(this, dialog, 1));
        content.findViewById(R.id.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 1));
        dialog.show();
    }
}
