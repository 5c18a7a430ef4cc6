/*
 * Main screen that stores itself in the static instance field, asks for external storage write and
 * read permissions, and links a ViewPager of sections to a TabLayout. The permission answer
 * arrives asynchronously, and its only effect is a long toast when the first permission is not
 * granted.
 */
package com.obrozo.fbvideodl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.mdpe.fbvideodl.R;

import app.dornerio.core.ViewPagerOnTabSelectedListener;
import app.dornerio.SectionsPagerAdapter;

public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // instance is set before super.onCreate, so code reading MainActivity.instance gets the
        // most recently created activity.
        instance = MainActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Request code 0x1 must match the check in onRequestPermissionsResult. The pager and tab
        // setup below runs without waiting for the user's answer.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x1);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // The custom tab listener is added before setupWithViewPager, which attaches its own
        // listener to switch pages.
        tabs.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(this, sectionsPagerAdapter));
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x1) {
            // An empty grantResults array, as when the request is cancelled, counts as denied.
            // Only the first entry, write storage, is checked.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this, R.string.no_permissions_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
