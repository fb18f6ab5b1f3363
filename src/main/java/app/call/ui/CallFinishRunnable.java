/*
 * Finishes the given call activity when run; the switch has only a default branch, so every mode
 * value, including the 1 posted by CallTimeoutRunnable, just calls finish().
 */
package app.call.ui;

import com.pridelin.apps.fake.call.ActiveCallActivity;

/**
 * <p> finishes the call screen
 * 
 */
public final class CallFinishRunnable implements Runnable {

    public final int mode;
    public final ActiveCallActivity activity;
    
    public CallFinishRunnable(ActiveCallActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity; 
    }
   
    @Override
    public final void run() {
        switch(mode) {
            default: activity.finish();
                    break;
        }
    }
}
