/*
 * Supplies the two pager pages, the browser at position 0 and the download list at position 1,
 * with titles taken from tabTitles.
 */
package app.dornerio;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mdpe.fbvideodl.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public static final int[] tabTitles = new int[]{R.string.tab_text_1, R.string.tab_text_2};

    public final Context context;
    /**
     * Both fragments are created with the adapter, and every getItem call returns the same
     * instance.
     */
    public final FacebookFragment facebookFragment = new FacebookFragment();
    public final DownloadFragment downloadFragment = new DownloadFragment();

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return facebookFragment;
            case 1:
                return downloadFragment;
        }

        // Reached only for positions other than 0 and 1, which getCount keeps the pager from
        // asking for.
        return null;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes tabTitles directly, so 0 gives tab_text_1 and 1 gives tab_text_2.
        return context.getText(tabTitles[position]);
    }
}
