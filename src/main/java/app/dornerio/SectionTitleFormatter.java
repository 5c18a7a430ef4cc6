package app.dornerio;

import app.log.LogHelper;

import com.obrozo.fbvideodl.ui.main.PageViewModel;

public class SectionTitleFormatter implements a.a.a.c.a_2<Integer,String> {

    public SectionTitleFormatter(PageViewModel pageViewModel) {
    }

    @Override
    public String a(Integer input) {
        return LogHelper.concat("Hello world from section: ", input);
    }
}
