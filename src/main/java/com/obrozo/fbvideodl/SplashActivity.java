/*
 * Splash screen with no layout of its own that runs SplashRunnable with this activity after a 1500
 * ms delay on a Handler for the current thread.
 */
package com.obrozo.fbvideodl;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import app.dornerio.core.SplashRunnable;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new SplashRunnable(this), 1500);
    }
}
