/*
 * Loads one student's profile from a web service and shows it in labelled fields. onCreateView
 * binds the views and hides either the batch row or the GR number row, depending on the saved Type
 * preference. If the device reports a connection, it starts AsyncCallWSDATA; otherwise it shows a
 * dialog whose OK button leaves the screen. The task fetches the record for Srno on a background
 * thread and copies the JSON values into string fields shared with the fragment. It then posts a
 * UI runnable that writes those values into the TextViews, shows - for any value equal to the text
 * null, and closes the progress dialog.
 */
package info.norvolor.gkclasses.adminstudentinfo;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminStudentInfo extends Fragment {


    /**
     * Name of the private preferences file that the Type key is read from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";
    TextView tvbatchvalue, tvstddivvalue, tvgrnovalue, tvrollnovalue, tvname, tvaddress, tvdob, tvmobile, tvfathername, tvmothername, tvparentmobile1, tvparentmobile2;
    ImageView imgbatch, imgstddiv, imggrno, imgrollno;
    /**
     * Written by the background task, then read by the runnable it posts to the UI thread.
     */
    String Name, Address, DOB, Mobile, Batch, Std, Div, Grno, Rollno, Fathername, Mothername, Parentmobile1, Parentmobile2;
    String Type;
    String jsonStr;
    String CallPhone;
    ProgressDialog progressDialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    View line, linebatch;
    SQLiteDB sqlite_obj;
    /**
     * Student key taken from the arguments and sent to the web service.
     */
    String Srno;
    private Button Call, Generate;
    private RecyclerAdapter adapter;
    private String mParam1;
    RecyclerView recyclerView;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public AdminStudentInfo() {
        // Required empty public constructor
    }

    public static AdminStudentInfo newInstance(String param1) {
        AdminStudentInfo fragment = new AdminStudentInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, Srno stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            Srno = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.admin_student_info, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        line = rootView.findViewById(R.id.viewgrnoline);
        linebatch = rootView.findViewById(R.id.linebatch);
        Log.i("Srnostdinfo", Srno);
        tvname = (TextView) rootView.findViewById(R.id.tvnamevalue);
        tvaddress = (TextView) rootView.findViewById(R.id.tvaddressvalue);
        tvdob = (TextView) rootView.findViewById(R.id.tvdobvalue);
        tvmobile = (TextView) rootView.findViewById(R.id.tvmobilevalue);
        tvbatchvalue = (TextView) rootView.findViewById(R.id.tvbatchvalue);
        tvstddivvalue = (TextView) rootView.findViewById(R.id.tvsrddivvalue);
        tvgrnovalue = (TextView) rootView.findViewById(R.id.tvgrnovalue);
        tvrollnovalue = (TextView) rootView.findViewById(R.id.tvrollnovalue);
        tvfathername = (TextView) rootView.findViewById(R.id.tvfathernamevalue);
        tvmothername = (TextView) rootView.findViewById(R.id.tvmothernamevalue);
        tvparentmobile1 = (TextView) rootView.findViewById(R.id.tvparentmobile1value);
        tvparentmobile2 = (TextView) rootView.findViewById(R.id.tvparentmobile2value);

        imgbatch = (ImageView) rootView.findViewById(R.id.imgbatch);
        imgstddiv = (ImageView) rootView.findViewById(R.id.imgstddiv);
        imggrno = (ImageView) rootView.findViewById(R.id.imggrno);
        imgrollno = (ImageView) rootView.findViewById(R.id.imgrollno);


        // A missing Type gives the empty string, which takes the else branch. School hides the
        // batch row (icon, value and divider); any other value hides the GR number row.
        Type = registrationPreferences.getString("Type", "");
        if (Type.equals("School")) {
            imgbatch.setVisibility(View.GONE);
            tvbatchvalue.setVisibility(View.GONE);
            linebatch.setVisibility(View.GONE);
        } else {
            imggrno.setVisibility(View.GONE);
            tvgrnovalue.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // This second check decides whether to load, replacing the result read at the top of the
        // method.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new AsyncCallWSDATA().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        return rootView;
    }

    /**
     * Generic alert: status picks the success or fail icon, and OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Offline dialog: with status false it shows the no-internet icon, and OK calls onBackPressed
     * on the host, taking the user off this screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Takes no parameters. All input comes from Srno, and all output goes into the fragment's
     * fields and views.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("STDINFO", "Started webservice");
            Log.i("STDSRNO", Srno);
            // Showing progress dialog
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin obj = new ServiceSetAdmin();
                // Blocking call made on the background thread; the raw response is kept in
                // jsonStr.
                jsonStr = obj.JSONGETSTUDENTDETAILS(Srno, "StudentDetails");
                // The response must be a JSON array. Anything else throws, the catch below
                // logs it and dismisses the dialog, and no fields are filled.
                JSONArray jsonarray = new JSONArray(jsonStr);

                Log.i("Response STDINFO", jsonStr);

                int size = jsonStr.length();
                System.out.println(size);
                // Each object overwrites the same fields, so with several objects the last one
                // wins. An empty array leaves every field "null", so the UI step shows "-".
                Address = DOB = Mobile = Batch = Std = Div = Grno = Rollno = Fathername = Mothername = Parentmobile1 = Parentmobile2 = "null";
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    // Joins first and last name with one space, e.g. X and Y give X Y. Unlike the
                    // other fields, Name is not reset before the loop.
                    Name = jsonobject.getString("First_Name") + " " + jsonobject.getString("Last_Name");
                    // org.json's getString turns a JSON null into the text null, which is what the
                    // UI step tests for. A missing key throws and ends in the catch.
                    Address = jsonobject.getString("Address");
                    DOB = jsonobject.getString("DOB");
                    Mobile = jsonobject.getString("Student_Mobile");
                    Batch = jsonobject.getString("Batch");
                    Std = jsonobject.getString("Std");
                    Div = jsonobject.getString("Div");
                    Grno = jsonobject.getString("GR_No");
                    Rollno = jsonobject.getString("Roll_No");
                    Fathername = jsonobject.getString("Father_Name");
                    Mothername = jsonobject.getString("Mother_Name");
                    Parentmobile1 = jsonobject.getString("Parent_Mobile1");
                    Parentmobile2 = jsonobject.getString("Parent_Mobile2");

                }
                // Views may only be changed on the main thread, so the results are applied through
                // runOnUiThread. This needs the fragment still attached, because getActivity
                // supplies the activity.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        tvname.setText(Name);
                        if (!Address.equals("null")) {
                            tvaddress.setText(Address);

                        } else {
                            tvaddress.setText("-");
                        }
                        if (!DOB.equals("null")) {

                            // Keeps only the first ten characters, e.g. 2005-03-14T00:00:00 shows
                            // as 2005-03-14, so the value must be at least ten characters long.
                            tvdob.setText(DOB.subSequence(0, 10));
                        } else {
                            tvdob.setText("-");
                        }

                        if (!Mobile.equals("null")) {
                            tvmobile.setText(Mobile);
                        } else {
                            tvmobile.setText("-");
                        }

                        if (!Batch.equals("null")) {
                            tvbatchvalue.setText(Batch);
                        } else {
                            tvbatchvalue.setText("-");
                        }

                        // Std and Div share one view. Std 10 with Div A shows 10 / A, a missing
                        // Std with Div A shows - / A, and a missing Div adds nothing.
                        if (!Std.equals("null")) {

                            tvstddivvalue.setText(Std);
                        } else {
                            tvstddivvalue.setText("-");
                        }

                        if (!Div.equals("null")) {

                            tvstddivvalue.append(" / " + Div);
                        }
                        // Filled even when the Type setting hid its row, so the hidden view still
                        // holds the value.
                        if (!Grno.equals("null")) {

                            tvgrnovalue.setText(Grno);

                        } else {
                            tvgrnovalue.setText("-");
                        }
                        if (!Rollno.equals("null")) {

                            tvrollnovalue.setText(Rollno);
                        } else {
                            tvrollnovalue.setText("-");
                        }
                        if (!Fathername.equals("null")) {

                            tvfathername.setText(Fathername);
                        } else {
                            tvfathername.setText("-");
                        }
                        if (!Mothername.equals("null")) {
                            tvmothername.setText(Mothername);

                        } else {
                            tvmothername.setText("-");
                        }
                        if (!Parentmobile1.equals("null")) {
                            tvparentmobile1.setText(Parentmobile1);

                        } else {
                            tvparentmobile1.setText("-");
                        }
                        if (!Parentmobile2.equals("null")) {
                            tvparentmobile2.setText(Parentmobile2);

                        } else {
                            tvparentmobile2.setText("-");
                        }
                        // Closing the dialog only after every field is set keeps it up until the
                        // data is visible.
                        progressDialog.dismiss();
                    }
                });

            } catch (Exception e) {
                // Any failure ends here, whether network, parsing or a missing key, and the views
                // keep their inflated content.
                Log.e("STDINFO", "Failed to load student details", e);
                progressDialog.dismiss();
            }

            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (file_url != null) {
                Toast.makeText(getActivity(), file_url, Toast.LENGTH_LONG).show();
            }
        }
    }
}
