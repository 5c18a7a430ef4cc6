/*
 * At startup, stores the application context in a static field and configures the FileDownloader
 * library to open connections through FileDownloadUrlConnection.
 */
package com.obrozo.fbvideodl;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // context is assigned first, so it is set by the time downloader setup runs.
        context = this;

        // Both connection values are set to 15000 before the factory is built and installed on the
        // setup returned by FileDownloader.setupOnApplicationOnCreate.
        DownloadMgrInitialParams.InitCustomMaker downloaderSetup = FileDownloader.setupOnApplicationOnCreate(this);
        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        connectionConfig.readTimeout(15000);
        connectionConfig.connectTimeout(15000);
        FileDownloadUrlConnection.Creator factory = new FileDownloadUrlConnection.Creator(connectionConfig);
        // Installing the creator on the setup object makes downloads use this connection
        // configuration rather than the library's defaults.
        downloaderSetup.connectionCreator(factory);
    }
}
