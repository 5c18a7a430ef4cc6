/*
 * Video player that hides the action bar, reads a path and title from the Bundle extra named
 * params, and starts playback in a JzvdStd view. Back presses are offered to Jzvd first, and all
 * videos are released each time the activity pauses.
 */
package com.obrozo.fbvideodl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.mdpe.fbvideodl.R;

public class PlayerActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.player_main);
        JzvdStd jzvdStd = findViewById(R.id.jz_video);

        Bundle bundle = getIntent().getBundleExtra("params");
        // Without the params bundle, the player view is shown but never set up or started.
        if (bundle != null) {
            jzvdStd.setUp(bundle.getString("path"), bundle.getString("title"));
            jzvdStd.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
