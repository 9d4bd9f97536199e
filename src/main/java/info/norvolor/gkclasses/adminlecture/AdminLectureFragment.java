/*
 * Builds an admin screen for scheduling one lecture. When the lect_type string resource equals
 * "Daywise", it loads standards and faculty from a web service, then loads batches and subjects
 * for whichever standard is chosen, and sends the filled form back as a new lecture; any other
 * value shows a non-cancelable dialog that leaves the screen. Data moves through fields:
 * background tasks append to parallel name/ID lists, spinner listeners copy the chosen position's
 * name and ID into the Selected_* and selectedfaculty* fields, and the publish handler sends those
 * together with the text boxes. Calls run in order: AsyncCallSTD fills standards and faculty, a
 * standard selection then starts AsyncCallBATCH, and AsyncCallWS sends whatever the listeners last
 * stored.
 */
package info.norvolor.gkclasses.adminlecture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminLectureFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Name of the shared preferences file that holds the logged-in user's values; onCreateView
     * reads the UID, BCode, Type, BName, "Admin Name" and Admin_ID keys from it.
     */
    public static final String MyPREFERENCES = "MyPrefs";


    String selectedstd;
    String selectedmedium;
    String selectedbatch;
    String UID, Admin_ID;
    String B_Code;
    String B_Name;
    String Org_name;

    /**
     * Form values copied from the views by the publish handler and by validate(); AsyncCallWS
     * reads them from these fields rather than from the views.
     */
    String FromTime, ToTime, Remarks, Lectdate, Holiday, Timing, Batch, Div, Medium, Std, Lecture, Admin_name;
    /**
     * Set by the faculty spinner listener to the entries at the chosen position, and sent with the
     * lecture.
     */
    String selectedfacultyid, selecteddate;
    String selectedfacultyname, Type, lecttype;
    /**
     * Shared by all three background tasks; each task's onPreExecute replaces it with a new
     * dialog.
     */
    ProgressDialog progressDialog;
    String jsonStr,
            jsonStrmedium, jsonstrstd, jsonstrdiv, jsonstrbatch, jsonstrfaculty,
            jsonstrsubjects;


    Spinner dropfac, dropmedium;
    LinearLayout date_linear, linear_from, linear_to;

    EditText edtdate, edtfromtime, edttotime, edtremarks;

    private Button Publish;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private SharedPreferences registrationPreferences;

    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Connectivity flag set once in onCreateView and refreshed on each publish tap; the standard
     * spinner listener reads whichever value was stored last.
     */
    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    private List<NoticeItems> noticeList = new ArrayList<>();

    private RecyclerAdapter adapter;
    /**
     * facultyname and facultyid are parallel lists: index i in both describes the same faculty
     * member, so a spinner position can index the ID list directly.
     */
    private ArrayList<String> facultyname;
    private ArrayList<String> facultyid;
    String Selected_Std_ID;
    String Selected_Std_Name;
    /**
     * Std_Name and Std_ID are parallel in the same way, filled together by AsyncCallSTD.
     */
    private ArrayList<String> Std_Name;
    private ArrayList<String> Std_ID;
    Spinner dropbatch, dropstd;
    String Selected_Batch_ID;
    String Selected_Batch_Name;
    String Selected_Sub_ID;
    String Selected_Sub_Name;
    /**
     * Batch_ID/Batch_Name and Sub_ID/Sub_Name are parallel pairs filled by AsyncCallBATCH and
     * emptied by the standard listener before each reload.
     */
    private ArrayList<String> Batch_ID;
    private ArrayList<String> Batch_Name;
    private ArrayList<String> Sub_ID;
    private ArrayList<String> Sub_Name;
    Spinner dropsubjects;


    public AdminLectureFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments bundle, which the fragment framework keeps across
     * re-creation; onCreate reads it back into mParam1.
     */
    public static AdminLectureFragment newInstance(String param1) {
        AdminLectureFragment fragment = new AdminLectureFragment();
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

    /**
     * Sets the activity title on every resume, so the title reads as this screen again after
     * returning from another one.
     */
    @Override
    public void onResume() {
        super.onResume();
        String title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admin_lectschedulecopy, container, false);
        // Missing keys fall back to "", so a user who never logged in gets empty IDs sent to the
        // service rather than an exception.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Checked once here for the initial load; the publish handler checks again through cd
        // before each submit.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // The resource value decides the whole screen: only "Daywise" wires up the form; anything
        // else goes straight to the NoAccess dialog.
        lecttype = getActivity().getResources().getString(R.string.lect_type);
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) rootView.findViewById(R.id.spmedium);
        dropfac = (Spinner) rootView.findViewById(R.id.spfaculty);
        dropbatch = (Spinner) rootView.findViewById(R.id.spbatch);
        dropstd = (Spinner) rootView.findViewById(R.id.spstd);
        dropsubjects = (Spinner) rootView.findViewById(R.id.spsubjects);
        // The lists are created fresh each time the view is built, so a re-created view starts
        // with no leftover entries from an earlier load.
        facultyname = new ArrayList<String>();
        facultyid = new ArrayList<String>();
        Std_Name = new ArrayList<String>();
        Std_ID = new ArrayList<String>();
        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();
        Sub_ID = new ArrayList<String>();
        Sub_Name = new ArrayList<String>();
        if (lecttype.equals("Daywise")) {


            // For a "School" user the batch spinner is hidden, but AsyncCallBATCH still fetches
            // batches and fills its list.
            if (Type.equals("School")) {
                dropbatch.setVisibility(View.GONE);
            }

            // Without a connection nothing is loaded, and the NoInternet dialog's OK button backs
            // out of the screen.
            if (isInternetPresent) {
                new AsyncCallSTD().execute();
            } else {
                NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
            }
            // Output pattern for the date box; monthOfYear from the picker is zero-based, and
            // Calendar.set accepts it as is, so picking the third month writes "03" in the middle
            // part.
            dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            linear_from = (LinearLayout) rootView.findViewById(R.id.linear_from);
            linear_to = (LinearLayout) rootView.findViewById(R.id.linear_to);
            date_linear = (LinearLayout) rootView.findViewById(R.id.date_linear);
            Publish = (Button) rootView.findViewById(R.id.btn_submit);


            edtdate = (EditText) rootView.findViewById(R.id.lectdate);
            edtfromtime = (EditText) rootView.findViewById(R.id.lecttimingfrom);
            edttotime = (EditText) rootView.findViewById(R.id.lecttimingto);


            edtremarks = (EditText) rootView.findViewById(R.id.lectremarks);
            // TYPE_NULL stops the soft keyboard from opening for the date box, so its text
            // normally comes from the date picker.
            edtdate.setInputType(InputType.TYPE_NULL);

            // Opens a 12-hour time picker (the false argument) preset to the current time and
            // writes the chosen start time into edtfromtime.
            linear_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    android.app.TimePickerDialog timePickerDialog = new android.app.TimePickerDialog(getActivity(), R.style.datepicker, new android.app.TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                            // Builds "hour:minute" without padding, for example hourOfDay 14 and
                            // minuteOfHour 5 give "14:5", which HH:mm parses as 14:05.
                            String a = hourOfDay + ":" + minuteOfHour;
                            Date date = null;
                            SimpleDateFormat fte = new SimpleDateFormat("HH:mm");
                            try {
                                date = fte.parse(a);
                            } catch (ParseException e) {
                                e.printStackTrace();

                            }
                            // Reformats into 12-hour text with a marker from the default locale;
                            // the 14:05 example becomes "02:05 PM" in an English locale.
                            String strat = new SimpleDateFormat("hh:mm aa").format(date);

                            edtfromtime.setText(strat);
                        }
                    }, hour, minute, false);
                    timePickerDialog.show();

                }
            });

            // Same flow as the start-time picker, writing the end time into edttotime.
            linear_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    android.app.TimePickerDialog timePickerDialog = new android.app.TimePickerDialog(getActivity(), R.style.datepicker, new android.app.TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                            String a = hourOfDay + ":" + minuteOfHour;
                            Date date = null;
                            SimpleDateFormat fte = new SimpleDateFormat("HH:mm");
                            try {
                                date = fte.parse(a);
                            } catch (ParseException e) {
                                e.printStackTrace();

                            }
                            String strat = new SimpleDateFormat("hh:mm aa").format(date);
                            edttotime.setText(strat);
                        }
                    }, hour, minute, false);
                    timePickerDialog.show();

                }
            });

            // Opens a date picker preset to today; the chosen date replaces the text of edtdate.
            date_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("FIRED", "DATE EVENT");
                    Calendar newCalendar = Calendar.getInstance();
                    fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            // set() changes only year, month and day and keeps the current time of
                            // day, which the dd/MM/yyyy format does not print.
                            newDate.set(year, monthOfYear, dayOfMonth);
                            edtdate.setText(dateFormatter.format(newDate.getTime()));

                        }

                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


                    fromDatePickerDialog.show();
                }
            });

            // Each tap refreshes the shared connectivity flag, then validates the form and either
            // shows an error toast or starts the insert task.
            Publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This write also changes the value the standard spinner listener checks on
                    // its next selection.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Lectdate = edtdate.getText().toString();
                        Lecture = Selected_Sub_Name;
                        FromTime = edtfromtime.getText().toString();
                        ToTime = edttotime.getText().toString();
                        Remarks = edtremarks.getText().toString();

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

        }else {

            NoAccess(getActivity(), "Access Denied", "You Can't Schedule Lectures From Here, Please Visit Web Portal To Schedule Lectures", false);
        }

        return rootView;

    }

    /**
     * Copies the current form into the fields, then flags each of the date, start time and end
     * time that is empty with an inline error, and clears the error on each that is filled.
     * Returns false if any of the three is empty; Remarks may be empty, and the subject is not
     * checked here.
     */
    public boolean validate() {
        boolean valid = true;

        Lectdate = edtdate.getText().toString();
        Lecture = Selected_Sub_Name;
        FromTime = edtfromtime.getText().toString();
        ToTime = edttotime.getText().toString();
        Remarks = edtremarks.getText().toString();


        if (Lectdate.isEmpty()) {
            edtdate.setError("Select Valid Date");
            valid = false;
        } else {
            edtdate.setError(null);
        }

        if (FromTime.isEmpty()) {
            edtfromtime.setError("Enter Lecture From Time");
            valid = false;
        } else {
            edtfromtime.setError(null);
        }

        if (ToTime.isEmpty()) {
            edttotime.setError("Enter Lecture To Time");
            valid = false;
        } else {
            edttotime.setError(null);
        }


        return valid;
    }


    /**
     * Shows a generic toast; the button is enabled again so the user can retry after fixing the
     * flagged fields.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Starts the upload; the result dialog is shown by AsyncCallWS once the service answers.
     */
    public void onSuccess() {
        Publish.setEnabled(true);

        new AsyncCallWS().execute();

    }

    /**
     * Result dialog whose icon depends on status (success or fail image); its OK button only
     * closes it, leaving the form on screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status == true) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Every caller in this class passes status false, so the no-internet icon is shown; OK calls
     * onBackPressed, which leaves this screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status == true) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Like NoInternet, but setCancelable(false) stops the back key from dismissing it, so OK,
     * which backs out of the screen, is the way to close it.
     */
    public void NoAccess(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setIcon((status == true) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the form to the service's "InsertLectureNew" operation and shows a success,
     * unsuccessful or error dialog depending on the reply.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // All three tasks share the progressDialog field, and each onPreExecute replaces it. A
            // dismiss call on the field acts on the dialog created most recently; the standards
            // task keeps its own.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);

            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "LECTURE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            ServiceSetAdmin sd = new ServiceSetAdmin();
            // IDs and names come from the spinner listeners; any spinner whose listener has not
            // fired yet contributes null for its values.
            jsonStr = sd.JSONINSERTLECTURE(B_Code, Selected_Std_ID, Selected_Std_Name, Selected_Batch_ID, Selected_Batch_Name, Selected_Sub_ID, Selected_Sub_Name, selectedfacultyid, selectedfacultyname, Lectdate, FromTime, ToTime, Remarks, Admin_ID, "InsertLectureNew");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";

            Log.i("Response Login", jsonStr);

            int l = jsonStr.length();
            System.out.println(l);
            // getActivity() returns null if the fragment was detached while the request ran; in
            // that case no dialog is shown and the form is left as it is.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The reply is a JSON-encoded string, so the match includes the quotes: the body must
            // be exactly "Success" with its quote characters.
            if (jsonStr.equals("\"" + "Success" + "\"")) {
                activity.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                        // On success the text boxes are emptied for the next entry; spinner
                        // selections and their Selected_* values stay as they were.
                        edtdate.setText("");
                        edtfromtime.setText("");
                        edttotime.setText("");
                        edtremarks.setText("");
                        showAlertDialog(activity, "SUCCESS", "Lecture Scheduled Sucessfully", true);
                    }
                });
            } else if (jsonStr.equals("\"" + "Unsucessful" + "\"")) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);

                    }
                });
            } else {

                activity.runOnUiThread(new Runnable() {


                    @Override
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

            progressDialog.dismiss();
        }
    }


    /**
     * Loads standards, then faculty, in one background run, and binds both spinners on the UI
     * thread.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        /**
         * Holds this task's own dialog, so later tasks that replace progressDialog do not change
         * which dialog this task closes.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            dialog = progressDialog;

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");

            Log.i("BCODE", B_Code);

            try {


                ServiceSetAdmin sd = new ServiceSetAdmin();


                // Sends "" as the first argument and the branch code as the second to the "GetStd"
                // operation.
                jsonstrstd = sd.JSONGETSTD("", B_Code, "GetStd");
                // A reply that is not a JSON array throws here and jumps to the catch, so faculty
                // is never requested and neither spinner is bound.
                JSONArray json = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);

                // Appends name and ID for each element in the same order, which keeps the two
                // lists aligned by index.
                for (int i = 0; i < json.length(); i++) {

                    JSONObject jsonresponse = json.getJSONObject(i);


                    Std_Name.add(jsonresponse.getString("Std"));
                    Std_ID.add(jsonresponse.getString("Std_Id"));


                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());


                jsonstrfaculty = sd.JSONGETFACULTY(UID, B_Code, "GetFacultyList");
                JSONArray json_faculty = new JSONArray(jsonstrfaculty);
                Log.i("Response Faculty", jsonstrfaculty);

                for (int i = 0; i < json_faculty.length(); i++) {

                    JSONObject jsonresponse = json_faculty.getJSONObject(i);


                    // The spinner shows "First_Name Last_Name" joined by one space; the ID list
                    // keeps User_Id at the same index.
                    facultyname.add(jsonresponse.getString("First_Name") + " " + jsonresponse.getString("Last_Name"));
                    facultyid.add(jsonresponse.getString("User_Id"));


                }

                Log.i("Set", "Done");

                // Adapters and listeners must be set on the UI thread; the lists are fully filled
                // before this is posted.
                getActivity().runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                        // The adapter reads Std_Name directly, so the spinner shows the list's
                        // contents at the time it draws.
                        ArrayAdapter<String> standardadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(standardadapter);
                        // A Spinner reports its first item as selected once it is laid out with an
                        // adapter, so the first standard's batches and subjects load without a
                        // tap.
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // The position also indexes Std_ID, which relies on both lists
                                // having been filled in the same order.
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);

                                if (isInternetPresent) {

                                    // The batch task appends to these lists, so they are emptied
                                    // first. Otherwise entries from the previous standard would
                                    // remain, and spinner positions would stop lining up with the
                                    // ID lists. Selected_Batch_* and Selected_Sub_* are reset too,
                                    // and are set again when the new adapters fire a selection.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Sub_ID.clear();
                                    Sub_Name.clear();
                                    Selected_Batch_ID = null;
                                    Selected_Batch_Name = null;
                                    Selected_Sub_ID = null;
                                    Selected_Sub_Name = null;
                                    // Each new standard selection starts a fresh batch/subject
                                    // load for Selected_Std_ID.
                                    new AsyncCallBATCH().execute();

                                } else {

                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        // The same row layout is used for the closed spinner and for its drop-down
                        // list.
                        ArrayAdapter<String> facultyadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, facultyname);
                        facultyadapter.setDropDownViewResource(R.layout.spinnertextcolor);
                        dropfac.setAdapter(facultyadapter);
                        dropfac.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int position, long id) {
                                Log.i("Event ", "Fired");

                                selectedfacultyname = arg0.getItemAtPosition(position).toString();
                                Log.i("SELECTED FAC NAME", selectedfacultyname);

                                // The position indexes facultyid, aligned with facultyname by the
                                // loading loop.
                                selectedfacultyid = facultyid.get(position).toString();
                                Log.i("SELECTED FAC ID", selectedfacultyid);


                            }

                            public void onNothingSelected(AdapterView<?> arg0) {

                            }

                        });

                    }
                });
                dialog.dismiss();

            } catch (Exception e) {
                // Any failure (network, parse or missing key) ends the load here; lists may be
                // partly filled, and spinners bound only if the failure came after the UI post.
                Log.e("EDUCARE", "STD request failed", e);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Closes this task's own dialog once doInBackground returns, whether it finished or
            // failed.
            Log.i("EDUCARE", "STD: Post Request Closed");
            dialog.dismiss();
        }
    }


    /**
     * Loads batches and subjects for the currently selected standard and binds both spinners on
     * the UI thread.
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


                ServiceSetAdmin sd = new ServiceSetAdmin();


                // Sends the standard ID first and the branch code second to the "GetBatch"
                // operation.
                jsonstrbatch = sd.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");
                JSONArray json = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);

                for (int i = 0; i < json.length(); i++) {

                    JSONObject jsonresponse = json.getJSONObject(i);


                    // Name and ID for each element are appended together, keeping Batch_Name and
                    // Batch_ID aligned by index.
                    Batch_Name.add(jsonresponse.getString("Batch"));
                    Batch_ID.add(jsonresponse.getString("Batch_Id"));

                }


                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());


                // Uses the same service method as the batch call, with B_Code first and
                // Selected_Std_ID second, for the "GetSubjects" operation.
                jsonstrsubjects = sd.JSONGETBATCH(B_Code, Selected_Std_ID, "GetSubjects");
                JSONArray json1 = new JSONArray(jsonstrsubjects);
                Log.i("Response Batch", jsonstrsubjects);

                for (int i = 0; i < json1.length(); i++) {
                    JSONObject jsonresponse = json1.getJSONObject(i);

                    // Sub_Name and Sub_ID are appended in the same order, so a subject spinner
                    // position indexes both lists.
                    Sub_Name.add(jsonresponse.getString("Sub_Name"));
                    Sub_ID.add(jsonresponse.getString("Sub_Id"));
                }

                Log.i("Sub_Name", Sub_Name.toString());
                Log.i("Sub_ID", Sub_ID.toString());

                // The lists were cleared by the standard listener before this task started, so the
                // adapters show only the new standard's entries.
                getActivity().runOnUiThread(new Runnable() {


                    @Override
                    public void run() {

                        //batch adapter
                        ArrayAdapter<String> batchadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);
                        // A new adapter on every reload makes the spinner report its first batch
                        // as selected, which sets Selected_Batch_* again.
                        dropbatch.setAdapter(batchadapter);
                       dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                           @Override
                           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                               Log.i("Event ", "Fired");
                               Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                               // Batch_ID is indexed by the same position as the displayed
                               // Batch_Name entry.
                               Selected_Batch_ID = Batch_ID.get(position).toString();


                           }

                           @Override
                           public void onNothingSelected(AdapterView<?> parent) {

                           }
                       });
                        //subject adapter
                        ArrayAdapter<String> subadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Sub_Name);
                        // As with batches, the new adapter's first subject becomes the selection,
                        // setting Selected_Sub_*, which AsyncCallWS sends.
                        dropsubjects.setAdapter(subadapter);
                        dropsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Sub_Name = parent.getItemAtPosition(position).toString();
                                // The position indexes Sub_ID, aligned with Sub_Name by the
                                // loading loop.
                                Selected_Sub_ID = Sub_ID.get(position).toString();


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    }
                });


                progressDialog.dismiss();
            } catch (Exception e) {
                // A failed batch or subject request leaves the lists as loaded so far; spinners
                // keep their previous adapters if the UI post never ran.
                Log.e("EDUCARE", "Batch request failed", e);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }
}
