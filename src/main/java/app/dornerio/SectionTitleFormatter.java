/*
 * Maps a section number to a title by passing a fixed prefix and the number to LogHelper.concat.
 */
package app.dornerio;

import android.arch.core.util.Function;

import app.log.LogHelper;

import com.obrozo.fbvideodl.ui.main.PageViewModel;

public class SectionTitleFormatter implements Function<Integer,String> {

    public SectionTitleFormatter(PageViewModel pageViewModel) {
    }

    @Override
    public String apply(Integer input) {
        return LogHelper.concat("Hello world from section: ", input);
    }
}
