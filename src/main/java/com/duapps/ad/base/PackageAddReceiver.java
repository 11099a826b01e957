package com.duapps.ad.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.PackageReceiver;

/**
 * Receiver of ACTION_PACKAGE_ADDED that AdSdkManager registers; hands the install to PackageReceiver.
 */
public class PackageAddReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageReceiver.onPackageAdded(context, intent);
    }
}
