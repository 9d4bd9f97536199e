/*
 * Builds the admin screen for choosing whose lecture schedule to view: either one faculty member,
 * or a standard plus a batch for branches whose type is not "School". On creation it reads session
 * values from shared preferences. If a connection is present, it runs AsyncCallSTD, which fetches
 * the standards and the faculty list from ServiceSetAdmin and then binds three spinners on the UI
 * thread. Picking a standard clears the batch lists and starts AsyncCallBATCH, which fills the
 * batch spinner. The spinner listeners store the chosen names and IDs in fields, and the submit
 * button reads those fields to open LectFacultyFragment or LectStudentsFragment in R.id.frame.
 */
package info.norvolor.gkclasses.adminviewlectures;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All selection state lives in instance fields shared by the click listener, the spinner listeners
 * and the two inner tasks. A value chosen in one spinner is therefore seen by every later step
 * without being passed along.
 */
public class ViewLecturesFilterFragment extends Fragment {

    /**
     * Key under which newInstance stores its argument; onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the private preferences file that holds the session values read in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    // Register Shared Pref
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    ConnectionDetector cd;
    /**
     * Set once in onCreateView and refreshed only when submit is clicked; the standard spinner's
     * listener reads whatever value was last stored here.
     */
    Boolean isInternetPresent = false;
    /**
     * The two filter choices, also shown as the spinner's items. Only the exact string "Faculty"
     * selects the faculty path, so any other entry takes the student path.
     */
    String[] spcircularforValue = new String[]{"Students", "Faculty"};

    private Button Publish;
    Spinner dropcircularfor, dropmedium, dropstd, dropdiv, dropbatch, dropfaculty;
    EditText edttitle, edtdesc;
    TextView faculty_name, std_txt, batch_txt;
    /**
     * The Selected_* IDs stay null until the matching spinner listener first runs.
     */
    String UID, B_Code, Type, Std, Title, Description, Batch, Div, Org_name, B_Name, Medium, Selected_Std_ID, Selected_Batch_ID, Admin_ID;
    FragmentTransaction fragmentTransaction;
    String Admin_name, Selected_Std_Name, Selected_Batch_Name, selectedcircularfor;
    ProgressDialog progressDialog;
    String jsonStr, jsonstrstd, jsonstrfaculty, jsonstrbatch, jsonStrmedium, jsonstrdiv, selectedfacid, selectedfacname;
    String selectedmedium, selectedstd, selecteddiv, selectedbatch;

    private RecyclerAdapter adapter;
    /**
     * medium, std, div and batch are created in onCreateView, but this file never fills them; the
     * spinners are backed by the lists below.
     */
    private ArrayList<String> medium, std, div, batch;
    /**
     * Parallel lists: facultyname and facultyid at the same index come from the same JSON record,
     * so a spinner position selects the ID directly.
     */
    private ArrayList<String> facultyname, facultyid;
    /**
     * Std_Name and Std_ID are parallel in the same way, filled together from each element of the
     * standards response.
     */
    private ArrayList<String> Std_Name, Std_ID;
    private ArrayList<String> Batch_ID, Batch_Name;

    private String mParam1;

    public ViewLecturesFilterFragment() {
        // Required empty public constructor
    }

    /**
     * The value is stored in the argument Bundle rather than a field, so it survives the framework
     * recreating the fragment through the empty constructor.
     */
    public static ViewLecturesFilterFragment newInstance(String param1) {
        ViewLecturesFilterFragment fragment = new ViewLecturesFilterFragment();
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set here rather than in onCreateView, so it is restored each time this
        // screen comes back from the back stack.
        getActivity().setTitle("View Lecture Schedule");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.admin_filter_lectschedule, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once here to decide whether the initial load runs at all.
        isInternetPresent = cd.isConnectingToInternet();

        // get user data from session
        UID = registrationPreferences.getString("UID", "");
        // Missing keys yield empty strings, so an unset Type fails the "School" check below and
        // gets the batch layout.
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");

        Org_name = getActivity().getResources().getString(R.string.org_name);

        faculty_name = (TextView) v.findViewById(R.id.faculty_txt);
        std_txt = (TextView) v.findViewById(R.id.std_txt);
        batch_txt = (TextView) v.findViewById(R.id.batch_txt);
        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropcircularfor = (Spinner) v.findViewById(R.id.spcircularfor);
        dropfaculty = (Spinner) v.findViewById(R.id.spfaculty);

        dropmedium.setPrompt("Select Medium");
        dropstd.setPrompt("Select Std");
        dropdiv.setPrompt("Select Div");
        dropbatch.setPrompt("Select Batch");

        dropcircularfor.setPrompt("Choose Filter By");

        dropfaculty.setPrompt("Select Faculty");

        //arraylist
        medium = new ArrayList<>();
        std = new ArrayList<>();
        div = new ArrayList<>();
        batch = new ArrayList<>();
        facultyname = new ArrayList<>();
        facultyid = new ArrayList<>();
        Std_Name = new ArrayList<>();
        Std_ID = new ArrayList<>();
        Batch_ID = new ArrayList<>();
        Batch_Name = new ArrayList<>();

        // Branch type decides which grouping control exists. For example, Type "School" hides the
        // batch spinner and keeps division, while Type "College" hides division and keeps batch.
        if (Type.equals("School")) {
            dropbatch.setVisibility(View.GONE);
        } else {
            dropdiv.setVisibility(View.GONE);

        }

        // Without a connection no request is made and every spinner stays empty; the NoInternet
        // dialog's OK button then leaves the screen.
        if (isInternetPresent) {
            new AsyncCallSTD().execute();
        } else {

            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

        }

        Publish = (Button) v.findViewById(R.id.btn_submit);

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at click time, so a connection lost after loading
                // still shows the dialog instead of navigating.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {

                    // selectedcircularfor is assigned only by the filter spinner's listener, which
                    // is attached after the standards and faculty load.
                    if (selectedcircularfor.equals("Faculty")) {
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Only the faculty ID is handed on; the faculty name picked in the spinner
                        // is used just for logging.
                        fragmentTransaction.replace(R.id.frame, LectFacultyFragment.newInstance(selectedfacid));
                        // Adding to the back stack lets the back button return to this filter
                        // screen with its spinners.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {

                        // The student path passes the branch code as Head, an empty Subhead, and
                        // the chosen standard ID as Std.
                        Bundle bundle = new Bundle();

                        bundle.putString("Head", B_Code);
                        bundle.putString("Subhead", "");
                        bundle.putString("Std", Selected_Std_ID);
                        // School branches have no batch spinner, so the literal "All" is sent. For
                        // example, Type "School" gives Batch "All", while any other type sends the
                        // ID chosen in the batch spinner.
                        bundle.putString("Batch", Type.equals("School") ? "All" : Selected_Batch_ID);
                        Log.i("Headid", B_Code);
                        Log.i("Stdid", String.valueOf(Selected_Std_ID));
                        Log.i("Batchid", String.valueOf(Selected_Batch_ID));

                        LectStudentsFragment fragmentStuList = new LectStudentsFragment();
                        fragmentStuList.setArguments(bundle);


                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragmentStuList);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                } else {

                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

                }

            }
        });

        return v;
    }

    /**
     * Shows a one-button dialog whose icon is the success or fail drawable, depending on status.
     * The OK handler is empty, so tapping it only closes the dialog.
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

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Same dialog shape as showAlertDialog, but with the no-internet icon; its OK handler calls
     * onBackPressed, so dismissing it also leaves this screen.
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

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Loads the standards and the faculty list and fills the spinners.
     **/
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {

        /**
         * Set in the catch block of doInBackground and read by onPostExecute on the UI thread to
         * decide whether to show the error dialog.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(getActivity(),
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot touch the spinners until the task dismisses the
            // dialog. The field is shared with AsyncCallBATCH, which replaces it when it starts.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE", B_Code);

            try {

                // One background pass makes two requests in sequence: standards first, then
                // faculty. A failure in the first means the second is never sent.
                ServiceSetAdmin sh = new ServiceSetAdmin();
                // Making a request to url and getting response
                jsonstrstd = sh.JSONGETSTD("", B_Code, "GetStd");

                // If the response is not a JSON array, the catch below records the failure.
                // The faculty request and the UI setup are then skipped, and the spinners stay
                // empty.
                JSONArray jsonarray = new JSONArray(jsonstrstd);

                Log.i("Response Std", jsonstrstd);

                JSONObject jsonobject;

                // Each element must carry both "Std" and "Std_Id". getString throws on a missing
                // key, and that sends the whole load to the catch block.
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);

                    Std_Name.add(jsonobject.getString("Std"));
                    Std_ID.add(jsonobject.getString("Std_Id"));


                }

                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());
                //-------------------------------------------------------------//

                jsonstrfaculty = sh.JSONGETFACULTY(UID, B_Code, "GetFacultyList");

                JSONArray jsonarrayfaculty = new JSONArray(jsonstrfaculty);

                Log.i("Response Faculty", jsonstrfaculty);

                JSONObject jsonobjectfaculty;

                for (int i = 0; i < jsonarrayfaculty.length(); i++) {
                    jsonobjectfaculty = jsonarrayfaculty.getJSONObject(i);

                    // The display name joins first and last names with one space; for example,
                    // First_Name "A" and Last_Name "B" show as "A B". The User_Id is added at the
                    // same index.
                    facultyname.add(jsonobjectfaculty.getString("First_Name") + " " + jsonobjectfaculty.getString("Last_Name"));
                    facultyid.add(jsonobjectfaculty.getString("User_Id"));

                }

                //-----------------------------------------------------------//

                Log.i("Set", "Done");
                // Adapters and listeners must be attached on the UI thread, so binding is posted
                // there only after both lists are fully built.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ArrayAdapter<String> arrayAdapterSpinnerstd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(arrayAdapterSpinnerstd);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");

                                // The spinner position indexes the parallel ID list. For example,
                                // picking the third standard reads Std_ID.get(2).
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                Selected_Std_ID = Std_ID.get(position).toString();


                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);

                                if (isInternetPresent) {

                                    // The batch lists are cleared before each new fetch, so a
                                    // change of standard replaces the batches instead of appending
                                    // to them. Connectivity here comes from the last stored check,
                                    // not a fresh one.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    new AsyncCallBATCH().execute();
                                } else {

                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ArrayAdapter<String> arrayAdapterSpinnerFac = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, facultyname);
                        // The faculty spinner is the only one given a separate drop-down layout;
                        // the others use the adapter's item layout for both views.
                        arrayAdapterSpinnerFac.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropfaculty.setAdapter(arrayAdapterSpinnerFac);
                        dropfaculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");

                                selectedfacname = parent.getItemAtPosition(position).toString();

                                Log.i("SELECTED FAC NAME", selectedfacname);
                                selectedfacid = facultyid.get(position).toString();
                                Log.i("SELECTED FAC ID", selectedfacid);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });


                        ArrayAdapter<String> arrayAdapterSpinnercircularfor = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        dropcircularfor.setAdapter(arrayAdapterSpinnercircularfor);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");

                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);

                                // The faculty choice hides every standard, batch and division
                                // control and shows only the faculty picker.
                                if (selectedcircularfor.equals("Faculty")) {

                                    dropstd.setVisibility(View.GONE);
                                    batch_txt.setVisibility(View.GONE);
                                    std_txt.setVisibility(View.GONE);
                                    dropbatch.setVisibility(View.GONE);
                                    dropdiv.setVisibility(View.GONE);
                                    dropfaculty.setVisibility(View.VISIBLE);
                                    faculty_name.setVisibility(View.VISIBLE);

                                } else {

                                    faculty_name.setVisibility(View.GONE);
                                    dropfaculty.setVisibility(View.GONE);

                                    dropstd.setVisibility(View.VISIBLE);
                                    batch_txt.setVisibility(View.VISIBLE);
                                    std_txt.setVisibility(View.VISIBLE);
                                    dropbatch.setVisibility(View.VISIBLE);

                                    // After all student controls are shown, the branch-type rule
                                    // from onCreateView is applied again, so a school never shows
                                    // batch and other types never show division.
                                    if (Type.equals("School")) {

                                        dropbatch.setVisibility(View.GONE);
                                        batch_txt.setVisibility(View.GONE);

                                    } else {
                                        dropdiv.setVisibility(View.GONE);

                                    }

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });

                    }
                });


                // The dialog is dismissed again in onPostExecute, which also covers the failure
                // path where this line is skipped.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "STD request failed", e);
                failure = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // AsyncTask calls this Void overload; it forwards to the String overload below, which
            // holds the completion logic.
            onPostExecute((String) null);
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
            // isAdded guards against showing a dialog once the fragment has left its activity
            // while the request ran.
            if (failure && isAdded()) {
                showAlertDialog(getActivity(), "Error", "Unable to load data. Please try again.", false);
            }
        }


    }


    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(getActivity(),
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);
            Log.i("Selected_Std_ID", Selected_Std_ID);

            try {

                ServiceSetAdmin sh = new ServiceSetAdmin();
                // Making a request to url and getting response

                jsonstrbatch = sh.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");

                // A non-array response ends in the catch, so the batch spinner keeps its
                // previous adapter.
                JSONArray jsonarray = new JSONArray(jsonstrbatch);

                Log.i("Response Batch", jsonstrbatch);

                JSONObject jsonobject;

                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);

                    // "Batch" and "Batch_Id" fill parallel lists, so the spinner position later
                    // picks the matching ID.
                    Batch_Name.add(jsonobject.getString("Batch"));
                    Batch_ID.add(jsonobject.getString("Batch_Id"));


                }

                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());


                //-----------------------------------------------------------//

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A new adapter is built for each fetch, replacing the batches of the
                        // previously chosen standard.
                        ArrayAdapter<String> arrayAdapterSpinnerbatch = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);

                        dropbatch.setAdapter(arrayAdapterSpinnerbatch);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");

                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // The submit button sends this ID for non-school branches; it
                                // keeps its earlier value until a batch is picked from the new
                                // list.
                                Selected_Batch_ID = Batch_ID.get(position).toString();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    }
                });


                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "Batch request failed", e);
                failure = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            onPostExecute((String) null);
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
            if (failure && isAdded()) {
                // Same completion logic as AsyncCallSTD, with a message specific to batches; an
                // earlier batch adapter stays in place.
                showAlertDialog(getActivity(), "Error", "Unable to load batches. Please try again.", false);
            }
        }


    }
}
