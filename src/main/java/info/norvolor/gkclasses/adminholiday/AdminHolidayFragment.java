/*
 * Lets an admin publish a holiday for a chosen standard and batch. When the view is created it
 * reads the session values saved in "MyPrefs" and, if online, runs AsyncCallSTD to fill the
 * standard spinner. Picking a standard resets the batch lists and runs AsyncCallBATCH, and each
 * list keeps an "All" entry at index 0 so a spinner position indexes both the name list and the ID
 * list. The date field is filled only from a date picker. Publish validates the date and
 * description, then AsyncCallWS sends them with the selected IDs and shows the server's reply in a
 * dialog. The three tasks share one progressDialog field and the Selected_* fields that the
 * spinner listeners set.
 */
package info.norvolor.gkclasses.adminholiday;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminHolidayFragment extends Fragment{
    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;


    /**
     * Raw web-service responses. jsonStr holds the publish reply, jsonstrstd the standards array
     * and jsonstrbatch the batches array.
     */
    String jsonStr, jsonstrdiv,jsonstrstd,jsonStrmedium,jsonstrbatch, selecteddate;

    Spinner  dropdiv,  dropstd, dropmedium, dropbatch;
    /**
     * Selected_* values are written only by the spinner listeners and read by the batch and
     * publish tasks. UID, B_Code and Admin_ID come from shared preferences, with "" when a key is
     * absent.
     */
    String Admin_name, Selected_Std_ID,Selected_Std_Name,  Selected_Batch_ID,Selected_Batch_Name,UID,B_Code, Div, Std, Medium, Type,Org_name, Batch, Admin_ID;
    String B_Name, Holiday, Holidaydate, Description;


    ConnectionDetector cd;

    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    private Button Publish;
    LinearLayout date_linear;
    EditText edtdate,edtdesc;
    Boolean isInternetPresent = false;


    /**
     * Std_Name/Std_ID and Batch_Name/Batch_ID are kept as parallel lists: element i of a name list
     * belongs with element i of its ID list, and the spinner position is used as that index.
     */
    private ArrayList<String> Std_Name;
    private ArrayList<String> Std_ID;
    private ArrayList<String> Batch_ID;
    private ArrayList<String> Batch_Name;
    private RecyclerAdapter adapter;

    /**
     * Builds the fragment with its single string argument placed in the arguments Bundle, so the
     * value survives when the system recreates the fragment.
     */
    public static AdminHolidayFragment newInstance(String param1) {
        AdminHolidayFragment fragment = new AdminHolidayFragment();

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
        // Title is set on each resume rather than once, so it is restored when the screen returns
        // from the back stack.
        final String title = getActivity().getResources().getString(R.string.admin_holiday);
        getActivity().setTitle(title);

    }
    private SharedPreferences registrationPreferences;
    private android.content.SharedPreferences.Editor registerationPrefsEditor;

    public static final String MyPREFERENCES = "MyPrefs";
    private List<NoticeItems> noticeList = new ArrayList<>();
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout, loads session values, starts the standards request and wires the
        // date picker and the Publish button. Listeners registered here capture fields, so those
        // fields must be assigned before the user can tap.
        View view = inflater.inflate(R.layout.admin_fragment_holiday, container, false);


        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());


        // Connectivity is sampled once here to decide whether to load standards; the Publish
        // handler samples it again at click time.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName","");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name=getActivity().getResources().getString(R.string.org_name);
        Admin_ID = registrationPreferences.getString("Admin_ID", "");
        dropmedium=(Spinner) view.findViewById(R.id.spmedium);
        dropbatch=(Spinner) view.findViewById(R.id.spbatch);
        dropstd=(Spinner) view.findViewById(R.id.spstd);
        dropdiv=(Spinner) view.findViewById(R.id.spdiv);
        Std_Name=new ArrayList<>();
        Std_ID=new ArrayList<>();

        Batch_ID=new ArrayList<>();
        Batch_Name=new ArrayList<>();

        // Without a connection no standards are loaded, and the dialog's OK button takes the user
        // back out of this screen.
        if (isInternetPresent) {
                new AsyncCallSTD().execute();

        } else{
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }



        // Locale.US keeps the digits and separators of the sent date fixed whatever the device
        // language, for example "07/03/2025" style dd/MM/yyyy.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Publish=(Button)view.findViewById(R.id.btn_submit);
        date_linear=(LinearLayout) view.findViewById(R.id.date_linear);
        edtdate=(EditText) view.findViewById(R.id.holidaydate);
        edtdesc=(EditText) view.findViewById(R.id.holidaydesc);

        // Date is picked from the dialog only, no keyboard input
        edtdate.setInputType(InputType.TYPE_NULL);

        // Tapping the date row opens a picker that starts on today's date. The chosen date
        // replaces the field text, which is the only way the field gets a value.
        date_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar's, so monthOfYear goes in
                        // unchanged. For example, 0 is January and is formatted as "01".
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdate.setText(dateFormatter.format(newDate.getTime()));

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();

            }
        });
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again on each tap because it may have changed since the
                // view was created.
                isInternetPresent = ConnectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    Holidaydate=edtdate.getText().toString();
                    Description=edtdesc.getText().toString();
                    if (!validate()) {
                        onFailed();

                    } else {
                        onSuccess();

                    }
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }

            }
        });

        return view;
    }
    /**
     * Both checks always run, so both fields can show their error at once. Descriptions shorter
     * than 5 characters fail: "Holi" (4) is rejected and "Diwal" (5) is accepted.
     */
    public boolean validate() {
        boolean valid = true;
        Holidaydate=edtdate.getText().toString();
        Description=edtdesc.getText().toString();

        if (Holidaydate.isEmpty()) {
            edtdate.setError("Select Valid Date");
            valid = false;
        } else {
            edtdate.setError(null);
        }
        if (Description.isEmpty()||Description.length()<5) {
            edtdesc.setError("Enter Description More than 5 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }
    /**
     * Shows a generic toast. The per-field error messages have already been set by validate.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);

    }
    /**
     * Re-enables the button and starts the publish request. Each tap that passes validation starts
     * a new request.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
            new AsyncCallWS().execute();




}
    /**
     * Result dialog whose icon reflects status. Its OK button only closes the dialog and leaves
     * the user on this screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        alertDialog.show();
    }
    /**
     * Unlike showAlertDialog, pressing OK here calls the activity's back handling, so the user
     * leaves the screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
    /**
     * Sends the holiday to the server and maps its reply to a dialog. Runs after validation, using
     * the standard and batch last chosen in the spinners.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot act on the form while the request is in flight.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin ws = new ServiceSetAdmin();

            // The "All" placeholder rows are sent as "All" for both name and ID, matching the
            // "All" IDs stored at index 0 of the lists.
            if(Selected_Std_Name=="All Std"){
                Selected_Std_Name="All";
                Selected_Std_ID="All";
            }

            if(Selected_Batch_Name=="All Batches") {
                Selected_Batch_Name="All";
                Selected_Batch_ID="All";
            }
            // Falls back to the faculty name stored in preferences when no admin name is stored.
            if(Admin_name.equals("")){
                Admin_name=registrationPreferences.getString("Faculty Name","");
            }else {
                Admin_name=registrationPreferences.getString("Admin Name","");
            }

            // Sends the standard and batch as ID and name pairs, plus the date string in
            // dd/MM/yyyy form, the description and the admin ID, with "InsertHolidayNew" as the
            // operation name.
            jsonStr = ws.JSONINSERTHOLIDAYNEW(B_Code, Selected_Std_ID, Selected_Std_Name, Selected_Batch_ID, Selected_Batch_Name, Holidaydate, Description, Admin_ID, "InsertHolidayNew");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";
            Log.i("Response Login", jsonStr);
            int n = jsonStr.length();
            System.out.println(n);
            final Activity activity = getActivity();
            // If the fragment is no longer attached there is no activity to show dialogs on, so
            // the reply is dropped.
            if (activity == null) {
                return null;
            }
            // The server replies with a JSON string literal, so the comparisons include the
            // surrounding double quotes. Any reply not matched below, including an empty one,
            // shows the generic error dialog.
            if (jsonStr.equals("\"Success\"")) {
                // Views and dialogs are touched only through runOnUiThread because this code runs
                // on a background thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The form is cleared only on success, so after a failure the user can
                        // resend without typing again.
                        edtdate.setText("");
                        edtdesc.setText("");
                        showAlertDialog(activity, "SUCCESS", "Holiday Published Sucessfully", true);
                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            } else if (jsonStr.equals("\"Holiday For This Date Is Already Added For Specified Std/Batch\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "WARNING", "Holiday For This Date Is Already Added For Specified Std/Batch", false);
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

        protected void onPostExecute(String result) {
            progressDialog.dismiss();

        }

    }
    /**
     * Loads the standards for the branch code and installs the standard spinner and its selection
     * listener. Its selection handler starts the batch load.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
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
            try{
                ServiceSetAdmin ws = new ServiceSetAdmin();
                // The first argument is passed empty and the branch code comes from preferences.
                // The reply must be a JSON array of objects with "Std" and "Std_Id" keys.
                jsonstrstd = ws.JSONGETSTD("", B_Code, "GetStd");
                JSONArray jsonstdarray = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                // The "All Std" entry is placed at index 0 of both lists before the server rows.
                // For example, a reply of one standard "10" with ID "7" gives names ["All
                // Std","10"] and IDs ["All","7"].
                Std_Name.add(0,"All Std");
                Std_ID.add(0,"All");
                for (int i = 0; i < jsonstdarray.length(); i++) {
                    JSONObject stdobj = jsonstdarray.getJSONObject(i);
                    String std= stdobj.getString("Std");
                    Std_Name.add(std);
                    String stdid= stdobj.getString("Std_Id");
                    Std_ID.add(stdid);
                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter stdlist = new ArrayAdapter(getActivity(),R.layout.spinnertextcolor,Std_Name);
                        dropstd.setAdapter(stdlist);
                        // Each selection, including "All Std", resets the batch lists to their
                        // single "All" entry and reloads them for the newly selected standard ID.
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(
                                    AdapterView<?> arg0, View arg1, int position,
                                    long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = arg0.getItemAtPosition(position).toString();
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);

                                if (isInternetPresent) {
                                        // The batch lists are cleared and re-seeded here, before
                                        // the task runs, because AsyncCallBATCH only appends.
                                        Batch_ID.clear();
                                        Batch_Name.clear();
                                        Batch_ID.add(0,"All");
                                        Batch_Name.add(0,"All Batches");
                                        new AsyncCallBATCH().execute();

                                } else{
                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }


                        });
                    }
                });
                progressDialog.dismiss();
            }

            catch (Exception e){
                Log.e("EDUCARE", "STD: load failed", e);
                progressDialog.dismiss();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }


    /**
     * Appends the batches of the selected standard to lists already reset to ["All"] and installs
     * the batch spinner and its listener.
     */
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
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
            try{
                ServiceSetAdmin ws = new ServiceSetAdmin();
                // Uses the standard ID chosen in the spinner, which is "All" when the placeholder
                // row is selected. The reply must be an array of objects with "Batch" and
                // "Batch_Id" keys.
                jsonstrbatch = ws.JSONGETBATCH(Selected_Std_ID, B_Code,"GetBatch");
                JSONArray jsonbatcharray = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);
                for (int i = 0; i < jsonbatcharray.length(); i++) {
                    JSONObject batchobj = jsonbatcharray.getJSONObject(i);
                    String batch = batchobj.getString("Batch");
                    Batch_Name.add(batch);
                    String batchid= batchobj.getString("Batch_Id");
                    Batch_ID.add(batchid);
                }
                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter batchlist = new ArrayAdapter(getActivity(),R.layout.spinnertextcolor,Batch_Name);
                        dropbatch.setAdapter(batchlist);
                        // Batch selection only records the name and ID for the next publish; it
                        // starts no request.
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(
                                    AdapterView<?> arg0, View arg1, int position,
                                    long id) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = arg0.getItemAtPosition(position).toString();
                                // Position p maps to Batch_ID.get(p) because both lists were
                                // seeded with "All" and then extended together.
                                Selected_Batch_ID = Batch_ID.get(position).toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }


                        });
                    }
                });
                progressDialog.dismiss();
            }

            catch (Exception e){
                Log.e("EDUCARE", "BATCH: load failed", e);
                progressDialog.dismiss();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }



}
