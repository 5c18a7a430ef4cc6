/*
 * ViewModel holding the current page index as LiveData.
 */
package com.obrozo.fbvideodl.ui.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import app.dornerio.SectionTitleFormatter;

public class PageViewModel extends ViewModel {

    public MutableLiveData<Integer> pageIndex = new MutableLiveData<>();

    public PageViewModel() {
        // Transformations.map derives a String LiveData from pageIndex through
        // SectionTitleFormatter, which is given this view model.
        LiveData<String> result = Transformations.map(pageIndex, new SectionTitleFormatter(this));
    }
}
