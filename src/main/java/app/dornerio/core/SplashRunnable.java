/*
 * Runnable posted by the splash screen; when it runs it starts MainActivity and then finishes the
 * splash.
 */
package app.dornerio.core;

import android.content.Intent;

import com.obrozo.fbvideodl.MainActivity;
import com.obrozo.fbvideodl.SplashActivity;

public class SplashRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the main screen and closes the splash.
     */
    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return to it.
        activity.finish();
    }
}
