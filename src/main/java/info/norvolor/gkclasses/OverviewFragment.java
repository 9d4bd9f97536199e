/*
 * Shows the thought of the day for the student's branch. The text saved from the last successful
 * fetch is shown at once. When online, a background task then requests the current thought. Its
 * fields come back through instance fields, and on the main thread they are shown and the thought
 * text is saved for next time. Only the thought itself is cached; the author and date appear only
 * after a fetch.
 */
package info.norvolor.gkclasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import org.json.JSONArray;
import org.json.JSONObject;

/** Student overview: the thought of the day posted for the student's branch. */
public class OverviewFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    ProgressDialog progressDialog;
    TextView TVThought, TVUploadedBy, TVDate;
    String Head, Subhead, jsonStr, Thought, UploadedBy, Date;

    public OverviewFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hosting activity's title is set on each resume, since several fragments share that
        // title bar.
        getActivity().setTitle("Thought of the Day");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Resets the "Overviewcount" value in preferences to 0 each time this view is created.
        registrationPreferences.edit().putInt("Overviewcount", 0).commit();

        TVThought = (TextView) view.findViewById(R.id.tvthought);
        TVUploadedBy = (TextView) view.findViewById(R.id.tvuploadedby);
        TVDate = (TextView) view.findViewById(R.id.tvdate);

        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        // This shows the last saved text right away (empty on first use), so the page has content
        // offline or while loading.
        TVThought.setText(registrationPreferences.getString("Thought", ""));

        if (ConnectionDetector.isConnectingToInternet()) {
            new AsyncCallWS().execute();
        }
        return view;
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                jsonStr = new ServiceSetPara().JSONGETTOD(Head, Subhead, "TOD");
                Log.i("RESULT", jsonStr);
                JSONArray jsonArray = new JSONArray(jsonStr);
                // Each element overwrites the three fields, so with several elements the last one
                // is shown. For example, an array of two thoughts leaves the second.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Thought = jsonObject.optString("Thought");
                    UploadedBy = jsonObject.optString("UploadedBy");
                    Date = jsonObject.optString("Date");
                }
            } catch (Exception e) {
                // On failure the fields keep their earlier values, which are null on a fresh
                // fragment.
                Log.e("RESULT", "Failed to load thought of the day", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // Thought is only assigned inside the loop. On a fresh fragment, a failed request or
            // an empty array leaves it null, and the saved text stays in place.
            if (Thought != null) {
                registrationPreferences.edit().putString("Thought", Thought).commit();
                TVThought.setText(Thought);
                TVUploadedBy.setText("By: " + UploadedBy);
                TVDate.setText("Date: " + Date);
            }
        }
    }
}
