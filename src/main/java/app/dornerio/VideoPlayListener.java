/*
 * Neutral-button handler for the download dialog: it opens PlayerActivity for the video URL,
 * passing the URL as both path and title in a bundle under the params extra.
 */
package app.dornerio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obrozo.fbvideodl.MyApplication;
import com.obrozo.fbvideodl.PlayerActivity;

public class VideoPlayListener implements DialogInterface.OnClickListener {

    public final String videoPath;

    public VideoPlayListener(FacebookFragment fragment, String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("path", videoPath);
        bundle.putString("title", videoPath);
        Intent intent = new Intent(MyApplication.context, PlayerActivity.class);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", bundle);
        MyApplication.context.startActivity(intent);
    }
}
