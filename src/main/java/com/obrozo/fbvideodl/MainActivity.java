package com.obrozo.fbvideodl;

import a.b.g.a.i;
import a.b.h.a.m;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.mdpe.fbvideodl.R;

import app.dornerio.core.ViewPagerOnTabSelectedListener;
import app.dornerio.SectionsPagerAdapter;

public class MainActivity extends a.b.h.a.m {
    public static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static reference is already set while the
        // superclass creates the activity.
        instance = MainActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        a.b.g.a.b_2.a(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x1);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, d());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.a(new ViewPagerOnTabSelectedListener(this, sectionsPagerAdapter));
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c_4.c();
        // The upper 16 bits carry a fragment's slot plus one; zero means the activity itself made
        // the request.
        int index = (requestCode >> 16) & 0xffff;
        if (index != 0) {
            index--;
            String who = SectionsPagerAdapter.getPendingWho(index);
            // The slot is freed before lookup, so a result for a vanished fragment still releases
            // it.
            SectionsPagerAdapter.removePendingWho(index);
            if (who == null) {
                Log.w("FragmentActivity", "Activity result delivered for unknown Fragment.");
            } else {
                i frag = c_4.a(who);
                if (frag != null) {
                    // The fragment receives only the low 16 bits, its own request code.
                    frag.a(requestCode & 0xffff, permissions, grantResults);
                }
                else {
                    Log.w("FragmentActivity", "Activity result no fragment exists for who: " + who);
                }
            }
        }
        if (requestCode == 0x1) {
            // An empty result array means the request was interrupted; only the first permission,
            // write storage, is checked.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this, R.string.no_permissions_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
