/*
 * Test helper that walks the app through Robolectric the way a user would. launch sets up the
 * manifest's content providers, starts the launcher activity, advances the main looper by the
 * splash wait and opens the activity started after that. build resolves the activity class from
 * the intent's component and runs the activity up to resumed, while next and open follow the
 * intent the app started last. The steps depend on order, because each one reads the started
 * intent that the previous step left behind.
 */
package com.pridelin.apps.fake.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Drives the app as Android does: from the launcher intent, one started activity after another. */
public final class AppRun {

    public static <T extends Activity> T start(Intent intent) {
        return AppRun.<T>build(intent).get();
    }

    /** Creates, starts and resumes the activity an intent names, and hands back its lifecycle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> build(Intent intent) {
        try {
            // The intent must name an explicit component, since its class name picks the activity
            // type; an unknown class fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the controller returned
            // holds a resumed activity.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked to start last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T next() {
        Intent intent = nextStarted();
        // Fails the test instead of returning null when the app started nothing.
        if (intent == null) throw new AssertionError("no activity was started");
        return start(intent);
    }

    public static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time while advancing the test
        // clock; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates the manifest's content providers, starts the launcher activity and lets the splash run. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Activity launch() {
        try {
            PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            // Providers are created before the launcher activity starts, so they already exist for
            // anything it queries while starting.
            for (ProviderInfo provider : app.providers) {
                Robolectric.setupContentProvider((Class) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launcher);
        // Advances the clock by the splash wait, so delayed work posted within that time runs
        // before next reads the started intent.
        idle(SplashActivity.SPLASH_WAIT);
        return next();
    }

    public static MainActivity main() {
        // The cast throws ClassCastException if the activity opened after the splash is not a
        // MainActivity.
        return (MainActivity) launch();
    }

    /** Clicks a view and opens the activity the click started. */
    public static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // Idling with zero time runs work the click already posted to the main looper before the
        // started intent is read.
        idle(0);
        return next();
    }
}
