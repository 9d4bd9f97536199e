// Stand-in for play-services-gcm's com.google.android.gms.gcm.GoogleCloudMessaging: not served by any registry here.
package com.google.android.gms.gcm;

import android.content.Context;

/** Plain stand-in: the app only declares a field of this type. */
public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
