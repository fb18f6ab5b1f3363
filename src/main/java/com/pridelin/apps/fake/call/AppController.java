/*
 * Process-wide Application that starts the ads SDK once, before any screen loads an ad.
 */
package com.pridelin.apps.fake.call;

import android.app.Application;

import ads.MobileAds;
import app.call.ui.AppControllerPrimer;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AppControllerPrimer.INSTANCE);
    }
}
