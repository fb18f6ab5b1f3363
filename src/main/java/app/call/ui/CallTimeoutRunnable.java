/*
 * Ends a call's ring period when posted: it either finishes the call activity at once or silences
 * an unanswered call and finishes the activity a little later.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.ActiveCallActivity;

public final class CallTimeoutRunnable implements Runnable {
    public final int mode;
    public final ActiveCallActivity activity;

    public CallTimeoutRunnable(ActiveCallActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity; 
    }
    
    // mode 0 finishes at once; otherwise an unattended call stops ringing and finishes shortly after
    @Override
    public final void run() {
        switch (mode) {
            case 0: activity.finish();
                    break;
            default: {
                // An attended call is left alone and nothing is posted.
                if (!activity.callAttended) {
                    activity.stopRinging();
                    // The activity stays open 1500 ms after the ringing stops, then
                    // CallFinishRunnable finishes it through the activity's handler.
                    activity.handler.postDelayed(new CallFinishRunnable(activity, 1), 1500L);
                } 
                break;
            }
                
        }
    }
}
