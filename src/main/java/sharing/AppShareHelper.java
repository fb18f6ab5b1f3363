/*
 * Opens the system share chooser with a plain-text store link built from the activity's package
 * name.
 */
package sharing;

import android.app.Activity;
import android.content.Intent;

public final class AppShareHelper {
    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
