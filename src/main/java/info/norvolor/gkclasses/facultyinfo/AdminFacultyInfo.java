/*
 * Shows one faculty member's contact and profile details, identified by the id passed as param1.
 * onCreateView reads UID and BCode from the MyPrefs preferences and binds eight TextViews. When a
 * connection is found it starts AsyncCallWSDATA; otherwise a dialog sends the user back. The task
 * fetches the "FacultyDetails" JSON array from ServiceSetAdmin on a background thread and copies
 * record fields into the fragment's string fields. It then fills the TextViews on the UI thread,
 * writing "-" for any value equal to "null", and on an exception a toast reports the failure.
 */
package info.norvolor.gkclasses.facultyinfo;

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

public class AdminFacultyInfo extends Fragment {

    SQLiteDB sqlite_obj;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * These strings are filled by the background task and read by the UI runnable; facid is the
     * faculty id sent to the service and comes only from the arguments.
     */
    String UID,Bcode,facid,jsonStr,Name,Address,DOB,Mobile,Telephone,Email,Qualification,Lastseen,CallPhone;
    private Button Generate;
    ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    private RecyclerAdapter adapter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private Button Call;
    RecyclerView recyclerView;
    TextView tvname,tvaddress,tvdob,tvmobile,tvtelephone,tvemail,tvqualification,tvlastseen;

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    public AdminFacultyInfo() {
        // Required empty public constructor
    }

    /**
     * onCreate reads facid from this same param1 key, so this factory is how the faculty id
     * reaches the fragment; the empty constructor alone leaves it null.
     */
    public static AdminFacultyInfo newInstance(String param1) {
       AdminFacultyInfo fragment = new AdminFacultyInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // mParam1 and facid hold the same argument value; facid is the one used for the
            // request and the logs.
            facid = getArguments().getString(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.faculty_info, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();

        //Sharedpreferences to get current user ID and BCode
        UID = registrationPreferences.getString("UID", "");//Savingintovariable
        // An absent key yields an empty string, which is passed to the service unchanged.
        Bcode = registrationPreferences.getString("BCode", "");//Savingintovariable

        Log.i("Srnofacid",facid);
        Log.i("UID",UID);
        Log.i("Bcode",Bcode);

        // The task writes to these references later, so they must be bound before it starts.
        tvname=(TextView) v.findViewById(R.id.tvnamevalue);
        tvaddress=(TextView) v.findViewById(R.id.tvaddressvalue);
        tvdob=(TextView) v.findViewById(R.id.tvdobvalue);
        tvmobile=(TextView) v.findViewById(R.id.tvmobilevalue);
        tvtelephone=(TextView) v.findViewById(R.id.tvtelephonevalue);
        tvemail=(TextView) v.findViewById(R.id.tvemailvalue);
        tvqualification=(TextView) v.findViewById(R.id.tvqualivalue);
        tvlastseen=(TextView) v.findViewById(R.id.tvlastseen);

        // Connectivity is checked a second time right before the branch, and this newer result
        // decides whether a request is made.
        isInternetPresent = cd.isConnectingToInternet();

            if (isInternetPresent) {

                new AsyncCallWSDATA().execute();
            }

            else {
                // No request is made offline, and this dialog's OK calls onBackPressed to leave
                // the screen.
                NoInternet(getActivity(), "No Internet Connection",
                        "You don't have internet connection.", false);
            }

        return v;
    }
    /**
     * status true shows the success icon and false the nointernet icon; the dialog uses the same
     * dark style as the progress dialog.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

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

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * failure is written on the background thread and read in onPostExecute, which AsyncTask runs
     * on the UI thread after doInBackground returns.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.i("STDINFO", "Started webservice");

            Log.i("FACID", facid);

            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Unlike the admin-list screen, this dialog is left cancelable, so back can close it
            // while the request runs.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                        ServiceSetAdmin objenquiry = new ServiceSetAdmin();
                        // Blocking call made off the main thread; the response must parse as a
                        // JSON array, or the catch takes over.
                        jsonStr = objenquiry.JSONFACULTYDETAILS(UID, Bcode,facid,"FacultyDetails");

                        JSONArray jsonarray = new JSONArray(jsonStr);

                        Log.i("Response FACINFO", jsonStr);

                        // Counts the characters of the raw response text, not the records; the
                        // value is only printed.
                        int numPastDoses = jsonStr.length();

                        System.out.println(numPastDoses);

                        // Each element overwrites the same fields, so with several records the
                        // last one is shown. An empty array shows "-" in every field.
                        Address = DOB = Mobile = Telephone = Email = Qualification = Lastseen = "null";
                        for (int i = 0; i < jsonarray.length(); i++) {
                            // getString throws JSONException when a key is absent, which ends in
                            // the catch. A JSON null comes back as the text "null", which is
                            // why the checks below compare against "null".
                            JSONObject series = jsonarray.getJSONObject(i);

                            // A missing First_Name or Last_Name throws; a JSON null in either puts
                            // the word null into the joined name.
                            Name=series.getString("First_Name")+" "+series.getString("Last_Name");
                            Address=series.getString("Address");
                            DOB=series.getString("DOB");
                            Mobile=series.getString("Mobile");
                            Telephone=series.getString("Telephone");
                            Email=series.getString("Email");
                            Qualification=series.getString("Qualification");
                            Lastseen=series.getString("Lastseen");

                        }
                // An exception thrown inside this runnable is not caught by the surrounding try,
                // because the runnable runs later on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                                        Log.i("Success", "Saving Default User and entering");
                                        // Name is shown as is, with no "null" check.
                                        tvname.setText(Name);

                                        if(!Address.equals("null"))
                                        {
                                            tvaddress.setText(Address);
                                        }
                                        else
                                        {
                                            tvaddress.setText("-");
                                        }

                                        if(!DOB.equals("null"))
                                        {
                                            // Keeps only the first 10 characters, so a
                                            // 19-character value is cut to 10; a non-"null" value
                                            // shorter than 10 leaves tvdob unchanged.
                                            if(DOB.length() >= 10) {
                                                tvdob.setText(DOB.subSequence(0,10));
                                            }
                                        }
                                        else
                                        {
                                            tvdob.setText("-");
                                        }

                                        if(!Mobile.equals("null"))
                                        {
                                            tvmobile.setText(Mobile);
                                        }
                                        else
                                        {
                                            tvmobile.setText("-");
                                        }

                                        if(!Telephone.equals("null"))
                                        {
                                            tvtelephone.setText(Telephone);
                                        }
                                        else
                                        {
                                            tvtelephone.setText("-");
                                        }

                                        if(!Email.equals("null"))
                                        {
                                            tvemail.setText(Email);
                                        }
                                        else
                                        {
                                            tvemail.setText("-");
                                        }

                                        if(!Qualification.equals("null"))
                                        {
                                            tvqualification.setText(Qualification);
                                        }
                                        else
                                        {
                                            tvqualification.setText("-");
                                        }

                                        if(!Lastseen.equals("null"))
                                        {
                                            tvlastseen.setText(Lastseen);
                                        }
                                        else
                                        {
                                            tvlastseen.setText("-");
                                        }

                                        // The dialog is dismissed here only when parsing
                                        // succeeded. On failure onPostExecute dismisses it.
                                        progressDialog.dismiss();

                                }
                });
            }
            catch(Exception ex)
            {
                // A failed request, a non-array response or a missing key ends here, with the
                // progress dialog still showing.
                Log.e("FACINFO", "Failed to load faculty details", ex);
                failure = true;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // On success this does nothing, because failure stays false; the toast is skipped once
            // the fragment has no activity.
            if (failure) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load faculty details", Toast.LENGTH_LONG).show();
                }
            }
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result != null) {

                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();

            }
        }

    }

}
