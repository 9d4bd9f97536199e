/*
 * Lets an admin publish a homework or classwork entry for a chosen standard, batch and subject. On
 * view creation it loads standards from the web service; choosing a standard loads that standard's
 * batches and subjects, and each spinner listener writes the selected name and ID into shared
 * fields. Publish reads the date and description, validates them, and the submit task sends those
 * fields with the session values from shared preferences, then shows a dialog based on the reply.
 * A separate path lets the user pick a camera photo, a gallery image or a document, and records
 * its path, name and type in static fields.
 */
package info.norvolor.gkclasses.admin_home_class;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkClasswork extends Fragment {


    /**
     * Set in onCreateView and again on each Publish press; the standard spinner listener reads
     * this cached value instead of checking again.
     */
    Boolean isInternetPresent = false;

    /**
     * Std_Name and Std_ID are parallel lists filled in the same loop, so index i of one matches
     * index i of the other and a spinner position selects the ID at the same index.
     */
    private ArrayList<String> Std_Name;
    private ArrayList<String> Std_ID;

    /**
     * Each batch load puts an "All Batch"/"All" pair at index 0 of these two lists, ahead of the
     * service's batches, so the lists stay aligned.
     */
    private ArrayList<String> Batch_ID;
    private ArrayList<String> Batch_Name;
    private ArrayList<String> Sub_ID;
    private ArrayList<String> Sub_Name;

    /**
     * Name of the preferences file that holds the session values UID, BCode, Type, BName, Admin
     * Name and Admin_ID.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    ConnectionDetector cd;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * Values sent by the submit task: Description and Lectdate come from the text fields,
     * UploadType is "HW" or "CW" from the task spinner, and Allbatch is "All" or the chosen batch
     * name.
     */
    String Title, Description, Type, Div, Std, Batch, UploadType, Org_name, UID, B_Code, B_Name, Lectdate, Allbatch;
    String Admin_name, Admin_ID;

    EditText edttitle;
    EditText edtdesc;
    EditText edtdate;

    LinearLayout date_linear;
    private Button Publish;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;

    //Spinner Vars
    Spinner dropcircularfor, dropstd, dropbatch, dropmedium, spsubjects;
    String selectedcircularfor, selectedstd, selectedbatch, selectedmedium, selecteddiv;
    /**
     * Labels for the task spinner; its listener turns "Home Work" into "HW" and any other label
     * into "CW", so renaming a label also means changing that comparison.
     */
    String spcircularforValue[] = {"Home Work", "Class Work"};


    /**
     * Shared by all three tasks: each onPreExecute replaces it with a new dialog, and later
     * dismiss calls act on the most recently created one.
     */
    ProgressDialog progressDialog;

    /**
     * Raw reply strings from the web service calls, kept as fields so the background tasks can
     * assign them.
     */
    String jsonStra, jsonStr, jsonstrsubjects, jsonstrbatch, jsonstrstd;

    /**
     * Written by the spinner listeners and read by the batch load and the submit task; each stays
     * null until its listener has fired.
     */
    String Selected_Std_Name, Selected_Std_ID, Selected_Batch_Name, Selected_Batch_ID, Selected_Sub_Name, Selected_Sub_ID;

    private List<NoticeItems> noticeList = new ArrayList<>();
    private RecyclerAdapter adapter;

    ConstraintLayout browse;
    Button browse2;
    ImageView imageView;

    /**
     * Static, so the last attachment's path, name and type are shared by every instance of this
     * fragment and outlive a single view.
     */
    private static String fileName = "";
    private static String filePath = "";
    private static String fileType = "";
    /**
     * Five random characters set by randomCharGen before each attachment is handled, and placed in
     * front of the stored and displayed file name.
     */
    private static String fileNamePrefix;
    TextView standard, batches;
    TextView txtFileName;

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Puts param1 into the argument bundle so it survives fragment re-creation; onCreate reads it
     * back into mParam1.
     */
    public static HomeworkClasswork newInstance(String param1) {
        HomeworkClasswork fragment = new HomeworkClasswork();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeworkClasswork() {
        // Required empty public constructor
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
        // Runs on every resume, so the activity title is restored after returning from another
        // screen.
        String notice = getActivity().getResources().getString(R.string.admin_hwcl);
        getActivity().setTitle(notice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_classwork, container, false);

        // A missing preference key gives an empty string, and that empty value is passed to the
        // web service unchanged.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");

        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");

        Org_name = getActivity().getResources().getString(R.string.org_name);

        // The US locale keeps the digits ASCII on any device, and the pattern zero-pads, so day 5
        // of month 3 becomes "05/03/" followed by the four-digit year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dropcircularfor = (Spinner) view.findViewById(R.id.sptask);
        dropstd = (Spinner) view.findViewById(R.id.spstd);
        dropbatch = (Spinner) view.findViewById(R.id.spbatch);
        spsubjects = (Spinner) view.findViewById(R.id.spsubjects);

        Publish = (Button) view.findViewById(R.id.btn_submit);

        edtdate = (EditText) view.findViewById(R.id.lectdate);
        // TYPE_NULL keeps the soft keyboard away, so the date can only be set through the picker
        // that date_linear opens.
        edtdate.setInputType(InputType.TYPE_NULL);
        edtdesc = (EditText) view.findViewById(R.id.descriptions);

        date_linear = view.findViewById(R.id.date_linear);

        Std_Name = new ArrayList<>();
        Std_ID = new ArrayList<>();


        Batch_ID = new ArrayList<>();
        Batch_Name = new ArrayList<>();

        Std_Name = new ArrayList<>();
        Std_ID = new ArrayList<>();

        Batch_ID = new ArrayList<>();
        Batch_Name = new ArrayList<>();

        Sub_ID = new ArrayList<>();
        Sub_Name = new ArrayList<>();

        // The standards task also binds the task spinner, so when offline neither spinner gets
        // items, and the dialog's OK button leaves this screen.
        if (isInternetPresent) {
            // Load the standards
            AsyncCallSTD task = new AsyncCallSTD();
            task.execute();
        } else {

            NoInternet(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }
        // Setting Dates
        date_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FIRED", "DATE EVENT");
                // The picker opens on today's date. Calendar months count from zero, and onDateSet
                // reports the same zero-based month, so passing it straight to set keeps them
                // consistent.
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // The field only ever holds text written here in dd/MM/yyyy form, which is
                        // the Lectdate string sent to the service.
                        edtdate.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
            }
        });

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at press time because it may have changed since
                // the view was built.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {

                    Description = edtdesc.getText().toString();
                    Lectdate = edtdate.getText().toString();

                    // validate re-reads both fields and sets inline errors on them; onFailed only
                    // adds a general toast.
                    if (!validate()) {
                        onFailed();
                        return;
                    }
                    onSuccess();
                } else {
                    NoInternet(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }
        });

        browse = (ConstraintLayout) view.findViewById(R.id.browse);
        browse2 = (Button) view.findViewById(R.id.browse2);
        txtFileName = view.findViewById(R.id.fileName);
        imageView = view.findViewById(R.id.imageView);

        // The layout area and the button open the same chooser.
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(getContext());

            }
        });
        browse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(getContext());

            }
        });

        return view;
    }


    /**
     * Both checks always run, so both fields can show their error at once. The description needs
     * at least 10 characters: 9 fails and 10 passes, and the empty case is already covered by the
     * length test. The date is only checked for being non-empty, since the picker writes the only
     * text it gets.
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

    /**
     * Field-level messages come from validate; this only shows a general toast.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Stores the current field text for the submit task, which reads Description and Lectdate from
     * these fields in the background. Each call starts a new AsyncCallWS.
     */
    public void onSuccess() {
        Lectdate = edtdate.getText().toString();
        Description = edtdesc.getText().toString();

        Publish.setEnabled(true);

        // Submit the entry
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }

    /**
     * The parameter named message becomes the dialog title and tittle becomes the body; status
     * picks the success or fail icon. OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String message, String tittle, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        alertDialog.setTitle(message);
        alertDialog.setMessage(tittle);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    /**
     * Laid out like showAlertDialog, but OK calls the activity's back action, so closing this
     * dialog also leaves the screen.
     */
    public void NoInternet(Context context, String message, String tittle, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        alertDialog.setTitle(message);
        alertDialog.setMessage(tittle);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }

    /**
     * Fetches the branch's standards, fills the parallel standard lists, then on the main thread
     * binds the standard spinner and the task spinner. A spinner reports its first selection after
     * an adapter with items is set, so the batch load normally starts for the first standard and
     * UploadType becomes "HW" without a tap.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Progress dialog
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... args) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE", B_Code);

            try {

                ServiceSetAdmin myWebServiceSetAdmin = new ServiceSetAdmin();

                // The first argument is empty, so the request depends only on the branch code. The
                // reply is parsed as a JSON array of objects with "Std" and "Std_Id" keys.
                jsonstrstd = myWebServiceSetAdmin.JSONGETSTD("", B_Code, "GetStd");
                JSONArray Jarray = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                // Appends without clearing; this runs once per view, right after onCreateView has
                // made new empty lists.
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);

                    Std_Name.add(Jasonobject.getString("Std"));
                    Std_ID.add(Jasonobject.getString("Std_Id"));

                }

                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());

                // Views may only be changed on the main thread, so binding the adapters is posted
                // there from the background thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Bind Data to Spinner
                        ArrayAdapter<String> Stirng_SpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(Stirng_SpinnerAdapter);

                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // The ID comes from the same position because both lists were
                                // filled in the same order.
                                Selected_Std_ID = Std_ID.get(position).toString();

                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);

                                if (isInternetPresent) {
                                    // Reload batches and subjects for the selected standard
                                    Batch_ID.clear();
                                    Batch_Name.clear();

                                    Sub_ID.clear();
                                    Sub_Name.clear();
                                    AsyncCallBATCH task = new AsyncCallBATCH();
                                    task.execute();

                                } else {
                                    NoInternet(getActivity(), "No Internet Connection",
                                            "You don't have internet connection.", false);
                                }
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // Bind Data to Spinner
                        ArrayAdapter<String> Stirng_SpinnerAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        // Bound only after the standards load succeeds; until its listener fires,
                        // UploadType stays null.
                        dropcircularfor.setAdapter(Stirng_SpinnerAdapter1);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);

                                // Any label other than "Home Work" maps to "CW".
                                if (selectedcircularfor.equals("Home Work")) {
                                    UploadType = "HW";
                                } else {
                                    UploadType = "CW";
                                }


                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // A network or JSON failure is only logged, so the spinners stay unbound;
                // onPostExecute still dismisses the dialog.
                Log.e("EDUCARE", "Standards request failed", e);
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
     * Loads batches and then subjects for Selected_Std_ID in one background pass, then binds both
     * spinners. It relies on the standard listener setting Selected_Std_ID before starting it.
     */
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Progress dialog
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... args) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);
            Log.i("Selected_Std_ID", Selected_Std_ID);

            try {
                ServiceSetAdmin myWebServiceSetAdmin = new ServiceSetAdmin();

                // Reply is a JSON array of objects with "Batch" and "Batch_Id" keys.
                jsonstrbatch = myWebServiceSetAdmin.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");
                JSONArray Jarray = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);

                // Index 0 holds the sentinel in both lists. For example, a reply with two batches
                // gives names ["All Batch", b1, b2] and IDs ["All", id1, id2], so spinner position
                // 2 maps to id2.
                Batch_Name.add(0, "All Batch");
                Batch_ID.add(0, "All");

                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);

                    Batch_Name.add(Jasonobject.getString("Batch"));
                    Batch_ID.add(Jasonobject.getString("Batch_Id"));

                }


                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());

                // Note the argument order differs from the batch call: branch code first, then
                // standard ID. The reply uses "Sub_Name" and "Sub_Id" keys.
                jsonstrsubjects = myWebServiceSetAdmin.JSONGETSUBJECTS(B_Code, Selected_Std_ID, "GetSubjects");
                JSONArray Jarray2 = new JSONArray(jsonstrsubjects);
                Log.i("Response Batch", jsonstrsubjects);

                for (int i = 0; i < Jarray2.length(); i++) {
                    JSONObject Jasonobject = Jarray2.getJSONObject(i);

                    Sub_Name.add(Jasonobject.getString("Sub_Name"));
                    Sub_ID.add(Jasonobject.getString("Sub_Id"));

                }


                Log.i("Sub_Name", Sub_Name.toString());
                Log.i("Sub_ID", Sub_ID.toString());

                // Runs only if both replies parsed; if the subject call fails, the batch lists are
                // filled but neither spinner is rebound.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Bind Data to Spinner
                        ArrayAdapter<String> Stirng_SpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);
                        dropbatch.setAdapter(Stirng_SpinnerAdapter);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // Position 0 yields the sentinel ID "All".
                                Selected_Batch_ID = Batch_ID.get(position).toString();

                                // The literal "All" is sent for the sentinel row, otherwise the
                                // batch name; the batch ID is sent separately as
                                // Selected_Batch_ID.
                                if (Selected_Batch_Name.equals("All Batch")) {
                                    Allbatch = "All";
                                } else {
                                    Allbatch = Selected_Batch_Name;
                                }

                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // Bind Data to Spinner
                        ArrayAdapter<String> Stirng_SpinnerAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Sub_Name);
                        spsubjects.setAdapter(Stirng_SpinnerAdapter1);
                        spsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Sub_Name = parent.getItemAtPosition(position).toString();
                                // Subject ID taken from the same position in the parallel list.
                                Selected_Sub_ID = Sub_ID.get(position).toString();
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // Logged only; a partial failure leaves the spinners showing the previous
                // standard's adapters.
                Log.e("EDUCARE", "Batch or subject request failed", e);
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
     * Sends the entry to the service and chooses one of three result dialogs from the reply
     * string.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Progress dialog
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... args) {

            ServiceSetAdmin myWebServiceSetAdmin = new ServiceSetAdmin();

            // Sends the session, selection and form values with the fixed literals "Admin", an
            // empty string and the "InsertDaily" operation name; any Selected_* field no listener
            // has set yet is sent as null.
            jsonStra = myWebServiceSetAdmin.JSONINSERTDAILY(UploadType, B_Code, B_Name, Selected_Std_ID, Selected_Std_Name, Selected_Batch_ID, Allbatch, Selected_Sub_ID, Selected_Sub_Name, Description, Lectdate, Admin_name, Admin_ID, "Admin", "", "InsertDaily");
            // null when the call failed; it then takes the error branch below.
            if (jsonStra == null) jsonStra = "";

            Log.i("Response Login", jsonStra);
            int len = jsonStra.length();
            System.out.println(len);

            // getActivity returns null once the fragment is detached; the task then returns
            // without showing any result.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The reply is compared with its quotation marks included, as a JSON string literal,
            // and the spelling must match exactly. On success the date and description are cleared
            // so the form starts empty for the next entry.
            if (jsonStra.equals("\"Success\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        edtdate.setText("");
                        edtdesc.setText("");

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
                // Any other reply, including the empty string used when the call returned null,
                // shows the generic error.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "ERROR", "Please Try Again", false);
                    }
                });
            }

            // onPostExecute calls dismiss again once the background work returns.
            progressDialog.dismiss();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progressDialog.dismiss();

        }
    }


    /**
     * Offers camera, gallery or cancel. Camera starts request code 1 and gallery starts request
     * code 2, which match the branches in onActivityResult.
     */
    private void selectImage(final Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ((Activity) context).startActivityForResult(intent, 1);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Asks for read permission on the URI that is returned, so the image can be
                    // opened afterwards.
                    pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    ((Activity) context).startActivityForResult(pickPhoto, 2);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Results other than RESULT_OK are ignored. Each handled branch first draws a new name prefix,
     * then records the attachment's path, name and type and shows the name; the image branches
     * also show the picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                randomCharGen();

                // The camera returns its image as a bitmap in the "data" extra, not as a file.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // insertImage saves the bitmap to the media store under a title built from the
                // prefix and returns a content URI string, which is then resolved to a file path.
                String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), photo, fileNamePrefix + "camLogo", null);
                filePath = getRealPathFromURI(Uri.parse(path));
                File file = new File(filePath);
                fileName = fileNamePrefix + file.getName();
                fileType = "image";

                txtFileName.setText(fileNamePrefix + file.getName());
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(path));

            } else if (requestCode == 2) {

                randomCharGen();

                Uri selectedImage = data.getData();
                String path = getRealPathFromURI(selectedImage);
                // When the provider has no file path, the image is copied into the app's
                // files/COPY folder instead. If that also returns null, the previous attachment
                // fields are left as they were.
                if (path == null) {
                    path = copyFile(selectedImage, "COPY");
                    if (path == null) {
                        return;
                    }
                }
                // The image view shows the original URI, while filePath points at the resolved or
                // copied file.
                filePath = path;
                File file = new File(filePath);
                fileName = fileNamePrefix + file.getName();
                fileType = "image";

                txtFileName.setText(fileNamePrefix + file.getName());
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(selectedImage);
            } else if (requestCode == 3) {
                // This branch only runs when the result carries an intent; copyFile itself sets
                // the path, name and "document" type.
                if (data != null) {

                    randomCharGen();

                    copyFile(data.getData(), "COPY");
                }
            }
        }
    }

    /**
     * Reads the display name from the content provider, builds a target file in the app's files
     * directory (inside the requestFor subfolder when that is not empty), streams the content into
     * it and records it as the current attachment. Returns the file path, or null when the name
     * would place the file outside the intended folder.
     */
    private String copyFile(Uri myUri, String requestFor) {
        Cursor returnCursor =
                getContext().getContentResolver().query(myUri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String displayName = (returnCursor.getString(nameIndex));
        // getName keeps only the last part of the display name, so "a/b.pdf" becomes "b.pdf".
        String name = displayName == null ? null : new File(displayName).getName();
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        File file;
        File output;
        OutputStream outputStream = null;
        // The subfolder is created on first use; mkdir only makes this one level, which is enough
        // because the files directory already exists.
        if (!requestFor.equals("")) {
            output = new File(getContext().getFilesDir() + "/" + requestFor);
            if (!output.exists()) {
                output.mkdir();
            }
            file = new File(getContext().getFilesDir() + "/" + requestFor + "/" + name);
        } else {
            file = new File(getContext().getFilesDir() + "/" + name);
        }
        try {
            // The canonical parent must equal the intended folder. For example, a name of ".."
            // gives filesDir/COPY/.., whose canonical form is filesDir, so its parent is
            // filesDir's parent rather than filesDir/COPY, and the method returns null.
            File parent = file.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(file.getParentFile().getCanonicalFile())) {
                return null;
            }
        } catch (IOException e) {
            Log.e("Exception", e.getMessage());
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(myUri);

            outputStream = new FileOutputStream(file);
            int read = 0;
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            // read returns -1 at the end of the stream, and only the bytes actually read are
            // written, so a 2500-byte source is copied as 1024, 1024 and 452 bytes.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            inputStream.close();
            outputStream.close();

        } catch (Exception e) {

            Log.e("Exception", e.getMessage());
        } finally {
            // The finally block closes any stream still open when an exception skipped the close
            // calls above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }

        // "document" is recorded as the type even when copyFile is used for a gallery image.
        filePath = file.getPath();
        fileName = fileNamePrefix + file.getName();
        fileType = "document";

        txtFileName.setText(fileNamePrefix + file.getName());

        return file.getPath();
    }


    /**
     * Queries the DATA column for the URI and returns the first row's value, which may be null
     * when the provider has no file path; the gallery branch handles that case by copying.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getContext().getApplicationContext(), contentUri, proj, null, null, null);
        // loadInBackground runs the query right away on the calling thread, here the main thread
        // inside onActivityResult.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Static because it only writes the static fileNamePrefix.
     */
    private static void randomCharGen() {
        char[] chars = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9abcdefghijklmopqrstuvwxvz".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        // Five draws with replacement, each an index from 0 to chars.length minus 1, so a prefix
        // can repeat a character.
        for (int i = 0; i < 5; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        fileNamePrefix = sb.toString();
    }
}
