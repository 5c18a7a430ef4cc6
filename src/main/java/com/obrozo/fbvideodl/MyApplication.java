package com.obrozo.fbvideodl;

import android.app.Application;
import android.content.Context;

import d.c.a.i.c_2;
import d.c.a.v;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // Both connection values are set to 15000 before the factory is built and installed on the
        // setup returned by v.a.
        c_2.a_2 downloaderSetup = v.a(this);
        d.c.a.a.c_2.a_2 connectionConfig = new d.c.a.a.c_2.a_2();
        connectionConfig.b = 15000;
        connectionConfig.c = 15000;
        d.c.a.a.c_2.b_2 factory = new d.c.a.a.c_2.b_2(connectionConfig);
        downloaderSetup.c = factory;
    }
}
