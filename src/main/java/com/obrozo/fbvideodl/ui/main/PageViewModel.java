package com.obrozo.fbvideodl.ui.main;

import a.a.b.l;
import a.a.b.n;
import a.a.b.u;
import a.a.b.w;

import app.dornerio.SectionTitleFormatter;

public class PageViewModel extends w {

    public n<Integer> pageIndex = new n<>();

    public PageViewModel() {
        n<Integer> source = pageIndex;
        SectionTitleFormatter formatter = new SectionTitleFormatter(this);
        l result = new l<>();
        u observer = new u(result, formatter);
        l.a_2 sourceEntry = new l.a_2<>(source, observer);
        // A non-null return is an entry already registered for this source.
        l.a_2 existing = (l.a_2) result.j.b(source, sourceEntry);
        // Re-adding with the same observer is tolerated; a different observer is rejected.
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // Start observing the source right away when the mapped data is already active
        if (existing == null && result.a()) {
            sourceEntry.a();
        }
    }
}
