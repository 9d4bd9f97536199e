/*
 * Sends the student's suggestion, a subject and a text, to the web service. The Submit button
 * checks connectivity, then calls validate, which copies both fields into Subject and Suggestion.
 * Only then does AsyncCallWS send them with GK_ID and show the reply in an alert. A successful
 * reply clears both fields.
 */
package info.norvolor.gkclasses.suggestion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

/** Lets the student send a suggestion (subject and text) to the school. */
public class SuggestionFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    EditText edtsubject, edtsuggestion;
    Button Submit;
    String GK_ID, Subject, Suggestion, jsonStr;

    public SuggestionFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Suggestion");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Resets the stored Suggestioncount to 0 on opening; commit writes it synchronously.
        registrationPreferences.edit().putInt("Suggestioncount", 0).commit();
        GK_ID = registrationPreferences.getString("GK_ID", "");
        cd = new ConnectionDetector(getActivity());
        edtsubject = (EditText) view.findViewById(R.id.edtsubject);
        edtsuggestion = (EditText) view.findViewById(R.id.edtsuggestion);
        Submit = (Button) view.findViewById(R.id.btn_submit);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the fields, so when offline the alert shows even
                // if both fields are empty.
                if (cd.isConnectingToInternet()) {
                    if (!validate()) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        return;
                    }
                    new AsyncCallWS().execute();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        return view;
    }

    /**
     * Copies both fields into Subject and Suggestion, which AsyncCallWS sends, so it must run
     * before each send. Both checks always run, so both errors can show at once. With an empty
     * subject and a filled suggestion, the subject gets an error, the suggestion's error is
     * cleared and the result is false. Whitespace-only text counts as filled.
     */
    public boolean validate() {
        boolean valid = true;
        Subject = edtsubject.getText().toString();
        Suggestion = edtsuggestion.getText().toString();
        if (Subject.isEmpty()) {
            edtsubject.setError("Enter Subject");
            valid = false;
        } else {
            edtsubject.setError(null);
        }
        if (Suggestion.isEmpty()) {
            edtsuggestion.setError("Enter Suggestion");
            valid = false;
        } else {
            edtsuggestion.setError(null);
        }
        return valid;
    }

    /**
     * status picks the success or fail icon; the OK button needs no action because tapping it
     * closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Back and outside touches cannot dismiss it, so it stays up until the reply is
            // handled.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            ServiceSetPara ser = new ServiceSetPara();
            jsonStr = ser.JSONSETSUGGESTION(GK_ID, Subject, Suggestion, "Suggestion");
            Log.i("Response Suggestion", String.valueOf(jsonStr));
            // No UI work is done once the fragment has left its activity.
            final android.app.Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Replies are compared as JSON string literals, quotes included; anything
                    // else, including null, gets the generic error.
                    if ("\"Success\"".equals(jsonStr)) {
                        edtsubject.setText("");
                        edtsuggestion.setText("");
                        showAlertDialog(activity, "SUCCESS", "Suggestion Sent Successfully", true);
                    } else if ("\"Unsucessful\"".equals(jsonStr)) {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    } else {
                        showAlertDialog(activity, "ERROR", "Please Try Again", false);
                    }
                }
            });
            return null;
        }
    }
}
