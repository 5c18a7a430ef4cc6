package com.obrozo.fbvideodl;

import a.b.h.a.m;

import android.os.Bundle;

import c.a.y;

import cn.jzvd.JzvdStd;

import com.mdpe.fbvideodl.R;

public class PlayerActivity extends m {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (i() != null) {
            i().d();
        }

        setContentView(R.layout.player_main);
        // Without a params bundle, nothing is loaded or started in the player view.
        y jzvdStd = (JzvdStd) findViewById(R.id.jz_video);

        Bundle bundle = getIntent().getBundleExtra("params");
        if (bundle != null) {
            jzvdStd.a(bundle.getString("path"), bundle.getString("title"));
            jzvdStd.B();
        }
    }

    @Override
    public void onBackPressed() {
        // When y.b() returns true the press is consumed and the activity stays open.
        if (y.b()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        y.u();
    }
}
