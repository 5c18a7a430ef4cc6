/*
 * Robolectric tests of startup. The splash opens MainActivity after its delay, and MainActivity
 * asks for two permissions and shows a toast when they are refused.
 */
package com.obrozo.fbvideodl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.mdpe.fbvideodl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenWithTwoTitledTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts before the delay; by 1500 ms MainActivity has been started and the splash
        // is finishing.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Two tabs, titled Browser and Downloads, in that order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Browser", tabs.getTabAt(0).getText().toString());
        assertEquals("Downloads", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void refusedStoragePermissionShowsMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Two permissions are requested, and the answers come back under request code 0x1.
        assertEquals(2, asked.length);

        // When both are granted no toast appears; when both are denied the no_permissions_message
        // toast is shown.
        main.onRequestPermissionsResult(0x1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        main.onRequestPermissionsResult(0x1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.no_permissions_message), ShadowToast.getTextOfLatestToast());
    }
}
