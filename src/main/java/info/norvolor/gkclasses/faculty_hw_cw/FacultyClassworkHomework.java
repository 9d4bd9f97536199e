/*
 * A fragment that lets a faculty user publish a homework or classwork entry for a chosen standard,
 * batch and subject. On creation it reads the branch from the fragment arguments and the faculty
 * identity from shared preferences. If a connection is present, it runs AsyncCallSTD, which fills
 * the standard and type spinners. Picking a standard clears the batch and subject lists and runs
 * AsyncCallBATCH, which fills those two spinners. The spinner listeners store their picks in
 * shared fields. When Publish is clicked, the date and description are validated, then AsyncCallWS
 * sends all the stored fields to the service and reports the answer in a dialog.
 */
package info.norvolor.gkclasses.faculty_hw_cw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its fields are shared by the UI listeners and the background tasks, so a field written by a
 * spinner listener is what a later task sends.
 */
public class FacultyClassworkHomework extends Fragment {
    String Admin_name, Admin_ID;
    /**
     * Labels for the type spinner; its listener turns the exact text "Home Work" into "HW" and any
     * other label into "CW".
     */
    String[] spcircularforValue = { "Home Work", "Class Work" };
    private DatePickerDialog fromDatePickerDialog;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private SimpleDateFormat dateFormatter;
    private Button Publish;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * The name and ID lists are parallel: index i of a name list and index i of its ID list
     * describe the same item, and the listeners use the spinner position to look up the ID.
     */
    private ArrayList<String> Std_ID, Batch_ID;
    private ArrayList<String> Std_Name, Sub_Name, Batch_Name, Sub_ID;
    String jsonStr, jsonstrstd, jsonstrbatch, jsonstrsubjects, UID, B_Code;
    private String Head_ID, Head_Name;
    /**
     * UploadType, Allbatch and the Selected_* fields stay null until the matching spinner listener
     * has fired at least once.
     */
    String Batch, jsonStra, Std, Div, Title, Description, Org_name, Allbatch, Type, Lectdate, selectedcircularfor, UploadType;
    String selecteddiv, selectedmedium, selectedstd, selectedbatch;
    EditText edttitle, edtdesc;
    EditText edtdate;
    Spinner dropbatch, dropstd, dropmedium, dropcircularfor;
    TextView batches, standard;
    Spinner spsubjects;
    String Selected_Std_ID, Selected_Std_Name, B_Name, Selected_Batch_Name, Selected_Batch_ID, Selected_Sub_Name, Selected_Sub_ID;
    LinearLayout date_linear;

    /**
     * Stores only param1; onCreateView also reads "Head_ID" and "Head_Name" from the same
     * arguments Bundle, so callers must put those keys into it as well.
     */
    public static FacultyClassworkHomework newInstance(String param1) {
        FacultyClassworkHomework fragment = new FacultyClassworkHomework();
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
        // The title is set again on each resume, so it is restored whenever the fragment comes
        // back to the front.
        String Standards = getActivity().getResources().getString(R.string.admin_hwcl);
        getActivity().setTitle(Standards);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_faculty_classwork_homework, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // getArguments() must be non-null here. Head_ID also serves as B_Code, the branch code
        // passed to every service call.
        Head_ID = getArguments().getString("Head_ID");
        Head_Name = getArguments().getString("Head_Name");
        B_Code = Head_ID;
        B_Name = Head_Name;
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once at creation; the standard listener relies on this stored
        // value, while Publish checks it again on each click.
        isInternetPresent = cd.isConnectingToInternet();
        // Missing preference keys yield empty strings, which are then sent to the service as they
        // are.
        UID = registrationPreferences.getString("UID", "");
        Type = registrationPreferences.getString("Type", "");
        Admin_name = registrationPreferences.getString("Faculty Name", "");
        Admin_ID = registrationPreferences.getString("Faculty ID", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        // For example, day 5 with month index 2 (Calendar months start at 0) is formatted as
        // "05/03/" followed by the four-digit year. Locale.US keeps the digits ASCII whatever the
        // device locale is.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        dropcircularfor = (Spinner)view.findViewById(R.id.sptask);
        dropstd = (Spinner)view.findViewById(R.id.spstd);
        dropbatch = (Spinner)view.findViewById(R.id.spbatch);
        spsubjects = (Spinner)view.findViewById(R.id.spsubjects);
        Publish = (Button) view.findViewById(R.id.btn_submit);
        edtdate = (EditText) view.findViewById(R.id.lectdate);
        // TYPE_NULL stops the soft keyboard from opening, so the date can only be set through the
        // picker opened from date_linear.
        edtdate.setInputType(InputType.TYPE_NULL);
        edtdesc = (EditText)view.findViewById(R.id.descriptions);
        date_linear = (LinearLayout)view.findViewById(R.id.date_linear);

        Std_Name = new ArrayList<String>();
        Std_ID = new ArrayList<String>();
        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();

        Std_Name = new ArrayList<String>();
        Std_ID = new ArrayList<String>();
        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();
        Sub_ID = new ArrayList<String>();
        Sub_Name = new ArrayList<String>();
        // Without a connection, no data is loaded, and the dialog's OK button leaves the screen
        // through onBackPressed.
        if (isInternetPresent){
            AsyncCallSTD process = new AsyncCallSTD();
            process.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        date_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");
                Calendar newCalendar = Calendar.getInstance();
                // The picker opens on today's year, month and day, and each click builds a new
                // dialog.
                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // set() keeps the current time of day, but the formatter prints only the
                        // day, month and year.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdate.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
            }
        });

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecking here also refreshes the field that the standard listener reads later.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Description = edtdesc.getText().toString();
                    Lectdate = edtdate.getText().toString();
                    // validate() marks the faulty fields itself; onFailed only adds a toast and
                    // returns, so no request is sent.
                    if (!validate()) {
                        onFailed();
                        return;
                    }
                    onSuccess();

                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });

        return view;
    }

    /**
     * Both checks always run, so both field errors can show at once. It returns false if the date
     * is empty or the description is shorter than 10 characters: 9 characters fail and exactly 10
     * pass.
     */
    public boolean validate() {
        boolean valid = true;
        Lectdate = edtdate.getText().toString();
        Description = edtdesc.getText().toString();
        if (Lectdate.isEmpty()) {
            edtdate.setError("Select Valid Date");
            valid = false;
        } else {
            edtdate.setError(null);
        }

        if (Description.isEmpty() || Description.length() < 10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(),"Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Rereads the inputs and starts the insert task. Standard, batch, subject and type come from
     * the fields set by the spinner listeners, not from the spinners at this moment.
     */
    public void onSuccess() {
        Lectdate = edtdate.getText().toString();
        Description = edtdesc.getText().toString();
        Publish.setEnabled(true);
        AsyncCallWS process = new AsyncCallWS();
        process.execute();
    }

    /**
     * status only picks the icon (success or fail); the OK button just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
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
     * Unlike showAlertDialog, OK here calls onBackPressed on the activity, leaving this screen.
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
     * First stage of the chain: it loads the standards for the branch and binds the standard and
     * type spinners, whose listeners drive the later stages.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task creates a new ProgressDialog and assigns it to the shared field, so later
            // dismiss calls act on the most recently created dialog.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE", B_Code);
            try {
                ServiceSetAdmin AE = new ServiceSetAdmin();
                // The response must be a JSON array of objects with "Std" and "Std_Id" string
                // keys; a missing key or invalid JSON throws and is handled by the catch block.
                jsonstrstd = AE.JSONGETSTD("", B_Code, "GetStd");
                JSONArray jsonarry = null;
                jsonarry = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                for (int i = 0; i < jsonarry.length(); i++) {
                    JSONObject jrsp = jsonarry.getJSONObject(i);
                    Std_Name.add(jrsp.getString("Std"));
                    Std_ID.add(jrsp.getString("Std_Id"));
                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());
                // Adapters and listeners touch views, so they are attached on the UI thread. If
                // the fragment has detached, getActivity() returns null, and the resulting
                // exception ends up in the catch block.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The adapter wraps Std_Name itself, so spinner position i matches
                        // Std_ID.get(i).
                        ArrayAdapter<String> smculture = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(smculture);
                        // Android normally reports the spinner's first item as selected once the
                        // adapter is laid out, so batches for the first standard load without user
                        // action.
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = adapterView.getItemAtPosition(i).toString();
                                Selected_Std_ID =  Std_ID.get(i).toString();

                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);
                                if (isInternetPresent) {
                                    // The batch task appends to these lists, so they are cleared
                                    // first. Otherwise entries from the previous standard would
                                    // stay and shift the positions.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Sub_ID.clear();
                                    Sub_Name.clear();
                                    AsyncCallBATCH process = new AsyncCallBATCH();
                                    process.execute();
                                } else {
                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        ArrayAdapter<String> czone = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        dropcircularfor.setAdapter(czone);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i("Event ", "Fired");
                                selectedcircularfor = adapterView.getItemAtPosition(i).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);
                                // Only the exact label "Home Work" maps to "HW"; "Class Work", or
                                // any label added later, maps to "CW".
                                if (selectedcircularfor.equals("Home Work")) {
                                    UploadType = "HW";
                                } else {
                                    UploadType = "CW";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                });
                // Any network or JSON exception leaves the spinners unbound, disables publishing
                // and shows an error. onPostExecute still dismisses the dialog in that case.
                progressDialog.dismiss();
            } catch (Exception e) {
                // This runs on the background thread, so the UI changes are posted to the UI
                // thread. The null check skips them if the fragment has already detached.
                Log.e("EDUCARE", "GETTING STD failed", e);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Publish.setEnabled(false);
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }

    /**
     * Second stage, run each time a standard is picked. It loads the batches and subjects for
     * Selected_Std_ID and binds their spinners, which supply the batch and subject sent by
     * AsyncCallWS.
     */
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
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
                ServiceSetAdmin AE = new ServiceSetAdmin();
                // Uses the standard ID stored by the standard listener just before this task
                // started.
                jsonstrbatch = AE.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");
                JSONArray jsonarry = null;
                jsonarry = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);
                // A sentinel is put at index 0 of both lists so positions stay aligned. If the
                // server returns two batches, the lists hold three entries, and position 2 is the
                // second server batch.
                Batch_Name.add(0,"All Batch");
                Batch_ID.add(0,"All");
                for (int i = 0; i < jsonarry.length(); i++) {
                    JSONObject jrsp = jsonarry.getJSONObject(i);
                    Batch_Name.add(jrsp.getString("Batch"));
                    Batch_ID.add(jrsp.getString("Batch_Id"));
                }
                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());
                // The subject call takes the branch code first and the standard ID second, the
                // reverse of the batch call above.
                jsonstrsubjects = AE.JSONGETSUBJECTS(B_Code, Selected_Std_ID, "GetSubjects");
                JSONArray jsonarryy = null;
                jsonarryy = new JSONArray(jsonstrsubjects);
                Log.i("Response Batch", jsonstrsubjects);
                for (int i = 0; i < jsonarryy.length(); i++) {
                    JSONObject jrsp = jsonarryy.getJSONObject(i);
                    Sub_Name.add(jrsp.getString("Sub_Name"));
                    Sub_ID.add(jrsp.getString("Sub_Id"));
                }
                Log.i("Sub_Name", Sub_Name.toString());
                Log.i("Sub_ID", Sub_ID.toString());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        // The adapter wraps Batch_Name, so a position maps directly into Batch_ID,
                        // including the sentinel at position 0.
                        ArrayAdapter<String> smculture = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);
                        dropbatch.setAdapter(smculture);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = adapterView.getItemAtPosition(i).toString();
                                Selected_Batch_ID =  Batch_ID.get(i).toString();
                                // Choosing the sentinel sets Allbatch to "All" and
                                // Selected_Batch_ID to "All"; otherwise Allbatch holds the batch
                                // name and Selected_Batch_ID holds its ID.
                                if (Selected_Batch_Name.equals("All Batch")) {
                                    Allbatch = "All";
                                } else {
                                    Allbatch = Selected_Batch_Name;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        ArrayAdapter<String> czone = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Sub_Name);
                        spsubjects.setAdapter(czone);
                        spsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.i("Event ", "Fired");
                                Selected_Sub_Name = adapterView.getItemAtPosition(i).toString();
                                // Selected_Sub_ID is taken from the same position in Sub_ID, which
                                // was filled in step with Sub_Name.
                                Selected_Sub_ID =  Sub_ID.get(i).toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        // Publish is enabled only after both lists have loaded; the error path
                        // below disables it.
                        Publish.setEnabled(true);
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "GETTING BATCH failed", e);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The lists are cleared and rebound to empty adapters, so the spinners
                            // do not show the previous standard's batches or subjects after a
                            // failed load.
                            Batch_ID.clear();
                            Batch_Name.clear();
                            Sub_ID.clear();
                            Sub_Name.clear();
                            dropbatch.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name));
                            spsubjects.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Sub_Name));
                            Publish.setEnabled(false);
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }

    /**
     * Final stage: it sends the form to the service once and shows a success, unsuccessful or
     * error dialog depending on the exact response text.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin AE = new ServiceSetAdmin();
            // Sends 16 arguments in a fixed order: upload type, branch, standard, batch, "All" or
            // batch name, subject, description, date, faculty name and ID, the literal "Faculty",
            // an empty string, and the operation name "InsertDaily".
            jsonStra = AE.JSONINSERTDAILY(UploadType, Head_ID, Head_Name, Selected_Std_ID, Selected_Std_Name, Selected_Batch_ID, Allbatch, Selected_Sub_ID, Selected_Sub_Name, Description, Lectdate, Admin_name, Admin_ID, "Faculty", "", "InsertDaily");
            // null when the call failed; it then takes the error branch below.
            if (jsonStra == null) jsonStra = "";
            Log.i("Response Login", jsonStra);
            // The length is only printed to standard output; it does not affect which branch is
            // taken.
            int l = jsonStra.length();
            System.out.println(l);
            // The activity is captured once, so the runnables below do not call getActivity()
            // after a detach. If it is already gone, no dialog is shown.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The comparison includes the JSON quotes. Only the exact text "Success" inside double
            // quotes counts as success, and anything else, including an empty response, falls
            // through to the later branches.
            if (jsonStra.equals("\"Success\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The inputs are cleared only on success, so after a failure the user can
                        // retry without typing again.
                        edtdate.setText("");
                        edtdesc.setText("");
                        // The message uses the spinner label (for example "Home Work"), not the HW
                        // or CW code that was sent.
                        showAlertDialog(activity, "SUCCESS", selectedcircularfor + " Submited Sucessfully", true);
                    }
                });
            } else if (jsonStra.equals("\"Unsucessful\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "ERROR", "Please Try Again", false);
                    }
                });
            }
            progressDialog.dismiss();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Called again on the UI thread after doInBackground. Calling dismiss on a dialog that
            // is no longer showing has no effect.
            progressDialog.dismiss();
        }
    }
}
