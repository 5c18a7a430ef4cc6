package app.dornerio;

import a.b.g.a.o;
import a.b.g.a.z;

import android.content.Context;

import com.mdpe.fbvideodl.R;

public class SectionsPagerAdapter extends z {

    /**
     * The tab count comes from this array, so its order must match positions: 0 is the browser, 1
     * the downloads.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_text_1, R.string.tab_text_2};

    public final Context context;
    public final FacebookFragment facebookFragment = new FacebookFragment();
    public final DownloadFragment downloadFragment = new DownloadFragment();

    public SectionsPagerAdapter(Context context, o fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public a.b.g.a.i b(int position) {
        switch (position) {
            case 0:
                return facebookFragment;
            case 1:
                return downloadFragment;
        }

        return null;
    }

    @Override
    public int a() {
        return tabTitles.length;
    }
}
