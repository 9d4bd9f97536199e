/*
 * Supplies the push registration id. If an id is already saved in preferences, it is returned at
 * once. Otherwise the device registers with GoogleCloudMessaging on a background thread, saves the
 * new id, and reports it. Results go to a RegistrationCompletedHandler on the main thread. The
 * boolean passed to onSuccess tells the caller whether the id was just created.
 */
package info.norvolor.gkclasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gives the push registration id sent with the verification: registered once with the push
 * service (GoogleCloudMessaging) off the main thread, then kept in "MyPrefs".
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

    /**
     * A saved id is returned synchronously with isNewRegistration false. In that case no task is
     * started.
     */
    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String regId = prefs.getString("RegistrationId", "");
        if (!regId.isEmpty()) {
            handler.onSuccess(regId, false);
            return;
        }
        new AsyncTask<Void, Void, String>() {
            String error;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // register blocks on the network, which is why it runs in doInBackground.
                    return GoogleCloudMessaging.getInstance(activity).register(projectNumber);
                } catch (IOException ex) {
                    // The message is kept in a field of this task instance so that onPostExecute
                    // can pass it to onFailure.
                    error = ex.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String registrationId) {
                // A null id only comes from the IOException path here, and in that case nothing is
                // saved.
                if (registrationId == null) {
                    handler.onFailure(error);
                    return;
                }
                // The id is saved before the handler runs, so later calls take the cached branch.
                prefs.edit().putString("RegistrationId", registrationId).commit();
                handler.onSuccess(registrationId, true);
            }
        }.execute();
    }

    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        /**
         * The default failure behaviour only logs the message. Subclasses override it to react.
         */
        public void onFailure(String ex) {
            Log.e(TAG, ex);
        }
    }
}
