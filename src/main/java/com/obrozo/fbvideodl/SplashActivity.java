package com.obrozo.fbvideodl;

import a.b.h.a.m;

import android.os.Bundle;
import android.os.Handler;

import app.dornerio.core.SplashRunnable;

public class SplashActivity extends m {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the main thread, so SplashRunnable runs there after 1500 ms.
        Handler h = new Handler();
        h.postDelayed(new SplashRunnable(this), 1500);
    }
}
