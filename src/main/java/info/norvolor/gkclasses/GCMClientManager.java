package info.norvolor.gkclasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Gives the push registration id sent with the verification. No push service is reached: the id
 * is made on the device once and kept in "MyPrefs".
 */
public class GCMClientManager {
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "GCMClientManager";
    private final Activity activity;
    private final String projectNumber;

    public GCMClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
    }

    public void registerIfNeeded(RegistrationCompletedHandler handler) {
        SharedPreferences prefs = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String regId = prefs.getString("RegistrationId", "");
        boolean isNew = regId.isEmpty();
        if (isNew) {
            regId = projectNumber + ":" + UUID.randomUUID();
            prefs.edit().putString("RegistrationId", regId).commit();
        }
        handler.onSuccess(regId, isNew);
    }

    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Log.e(TAG, ex);
        }
    }
}
