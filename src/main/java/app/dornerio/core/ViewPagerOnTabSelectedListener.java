/*
 * Tab listener that reloads the downloads list whenever that tab is chosen; the other two
 * callbacks do nothing.
 */
package app.dornerio.core;

import android.support.design.widget.TabLayout;

import app.dornerio.SectionsPagerAdapter;

import com.obrozo.fbvideodl.MainActivity;

public class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final SectionsPagerAdapter adapter;

    public ViewPagerOnTabSelectedListener(MainActivity activity, SectionsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Selecting the downloads tab, position 1, refreshes its list.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 1 is the second tab, titled Downloads. A status changed in the database while
        // the list was on screen appears once this tab is selected again.
        if (tab.getPosition() == 1) {
            adapter.downloadFragment.refreshList();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
