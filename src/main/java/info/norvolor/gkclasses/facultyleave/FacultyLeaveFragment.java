/*
 * Lets a faculty member apply for leave by picking a from date and a to date in date picker
 * dialogs, typing a reason and pressing submit. When the view is created it reads the identity
 * values from the "MyPrefs" shared preferences and checks connectivity once. The submit handler
 * checks that flag, validates the three fields and starts AsyncCallWS. That task sends the form
 * together with the identity values to ServiceSetAdmin.JSONFACULTYLEAVE and compares the reply
 * string to pick a success, unsuccessful or error dialog, which it posts to the UI thread.
 * Datefrom, Dateto and Description are fields shared by the click handler, validate() and the
 * task, so the task sends whatever validate() last read.
 */
package info.norvolor.gkclasses.facultyleave;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class FacultyLeaveFragment extends Fragment {
public static final String MyPREFERENCES ="MyPrefs";
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private RecyclerAdapter adapter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    private List<NoticeItems> noticeList = new ArrayList<>();
    Boolean isInternetPresent = false;
    /**
     * Identity values filled from preferences in onCreateView and sent unchanged with every
     * submission.
     */
    String B_Code, Type, B_Name, Medium, UID,FAC_ID,Name;
    String Org_name,Datefrom;
    private Button Publish;
    EditText edtdatefrom,edtdateto,edtdesc;
    private SimpleDateFormat dateFormatter;
    ProgressDialog progressDialog;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * jsonStr holds the raw service reply. Dateto and Description are the form snapshot the task
     * sends.
     */
    String jsonStr,Dateto,Description;

    /**
     * Puts param1 into the arguments bundle, which onCreate copies into mParam1, so the value
     * survives the fragment being recreated.
     */
    public static FacultyLeaveFragment newInstance(String param1) {
        FacultyLeaveFragment fragment = new FacultyLeaveFragment();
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
        // Set on each resume, so the activity title shows this screen again whenever it comes back
        // into view.
        String title = getActivity().getResources().getString(R.string.faculty_leave_app);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fac_fragment_leave, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled only here; the submit handler reads this stored flag rather than
        // checking again.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Missing keys give "", so the request carries empty values rather than null.
        UID=registrationPreferences.getString("UID","");
        B_Code= registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Medium= registrationPreferences.getString("Medium","");
        FAC_ID=registrationPreferences.getString("Faculty ID","");
        Name=registrationPreferences.getString("Faculty Name","");
        Org_name=getActivity().getResources().getString(R.string.org_name);
        // Locale.US keeps ASCII digits; day 5 of the third month formats as 05/03/ followed by the
        // four-digit year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edtdatefrom=(EditText)v.findViewById(R.id.datefrom);
        edtdateto=(EditText)v.findViewById(R.id.dateto);
        edtdesc=(EditText)v.findViewById(R.id.leavedescription);

        // Dates are only entered through the picker dialogs
        edtdatefrom.setInputType(InputType.TYPE_NULL);
        edtdateto.setInputType(InputType.TYPE_NULL);

        edtdatefrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i("FIRED", "DATE EVENT");
                Calendar newCalendar = Calendar.getInstance();

                // The picker opens on today's date. Both pickers store their dialog in the same
                // field.
                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener()

                {

                    // monthOfYear is zero-based, which is what Calendar.set expects. Both fields
                    // are filled, so a one-day leave needs only this picker; the to picker can
                    // change the second field afterwards.
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdatefrom.setText(dateFormatter.format(newDate.getTime()));
                        edtdateto.setText(dateFormatter.format(newDate.getTime()));

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                fromDatePickerDialog.show();

            }

        });

        edtdateto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i("FIRED", "DATE EVENT");
                Calendar newCalendar = Calendar.getInstance();

                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener()

                {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // Only the to date changes; the from date stays as it was.
                        edtdateto.setText(dateFormatter.format(newDate.getTime()));

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                fromDatePickerDialog.show();

            }

        });
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uses the flag captured in onCreateView.
                if (isInternetPresent) {
                    Datefrom=edtdatefrom.getText().toString();
                    Dateto=edtdateto.getText().toString();
                    Description=edtdesc.getText().toString();

                    if (!validate()) {
                        onFailed();

                    } else {

                        onSuccess();
                    }
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }

        });

        return v;
    }
    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once.
     * setError(null) clears an error the user has already corrected. Returns true only when all
     * three checks pass.
     */
    public boolean validate() {

        boolean valid = true;
        Datefrom=edtdatefrom.getText().toString();
        Dateto=edtdateto.getText().toString();
        Description=edtdesc.getText().toString();
        if(Datefrom.isEmpty()) {

            edtdatefrom.setError("Select Valid From Date");
            valid = false;
        }
        else {
            edtdatefrom.setError(null);
        }
        if (Dateto.isEmpty()) {
            edtdateto.setError("Select Valid To Date");
            valid = false;
        }
        else{
            edtdateto.setError(null);
        }
        // Four characters such as "sick" fail; exactly five such as "fever" pass.
        if (Description.isEmpty() || Description.length()<5) {
            edtdesc.setError("Enter Leave Reason More than 5 Characters");
            valid = false;
        }
        else{
            edtdesc.setError(null);
        }

        return valid;

    }
    /**
     * Shows a generic toast; the field errors set by validate() carry the details.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    public void onSuccess() {
        Publish.setEnabled(true);
      // A new task is created on every submit, because an AsyncTask instance can be executed only
      // once.
      new AsyncCallWS().execute();
    }

    /**
     * status picks the success or fail icon. The OK button only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // On pressing OK button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * onPreExecute shows a blocking progress dialog on the UI thread. doInBackground makes the
     * network call and posts the result dialog back to the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a fragment field so the background code can dismiss it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }


        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin ser = new ServiceSetAdmin();
            // The form snapshot taken by validate() is combined with the preference values and the
            // org_name resource. "InsertFacultyleave" is passed as the operation name.
            jsonStr = ser.JSONFACULTYLEAVE(UID, B_Code, B_Name, Type, Medium, Org_name,FAC_ID,Name,Datefrom,Dateto,Description, "InsertFacultyleave");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";
            Log.i("Response Login", jsonStr);
            int intlen = jsonStr.length();
            System.out.println(intlen);
            // If the fragment has been detached, getActivity() returns null and the task returns
            // early without showing any result dialog.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The reply must equal the quoted string literal exactly, quotes and case included.
            // Only this branch clears the form, so after a failure the user can resend without
            // retyping.
            if (jsonStr.equals("\"Success\"")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edtdatefrom.setText("");
                        edtdateto.setText("");
                        edtdesc.setText("");
                        showAlertDialog(activity, "SUCCESS", "Leave Application Sent Sucessfully,Check Your Attendance Section For Status", true);

                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });


            }

else {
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

        /**
         * Dismisses the progress dialog; calling dismiss on a dialog that is no longer showing
         * does nothing.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
}
