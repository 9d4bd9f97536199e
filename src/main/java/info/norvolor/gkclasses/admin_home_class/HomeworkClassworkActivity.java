/*
 * Lets a signed-in user publish a homework or classwork entry for a chosen standard, batch and
 * subject, with an optional image or document attached. onCreate reads who is posting from shared
 * preferences (or from the launching intent for non-admin roles) and starts AsyncCallSTD, which
 * fills the standard and task-type spinners. Picking a standard runs AsyncCallBATCH, which loads
 * that standard's batches and subjects. Publish validates the date and description, then either
 * uploads the attachment through Retrofit and posts the entry from the upload's success callback,
 * or posts it at once through AsyncCallWS. Spinner listeners, pickers and tasks all communicate
 * through the activity's fields, including the static file fields.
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
import android.view.View;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.content.CursorLoader;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.RetrofitWebServiceAccess.RetrofitInstance;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in plain fields: spinner listeners write the Selected_* values, the file
 * pickers write the static file fields, and AsyncCallWS reads all of them when it posts, so every
 * selection must have fired before a post sends meaningful values.
 */
public class HomeworkClassworkActivity extends AppCompatActivity{
    /**
     * Parallel to Batch_ID, index for index; after a batch load, position 0 holds the synthetic
     * "All Batch" entry.
     */
    private ArrayList<String> Batch_Name;
    String jsonstrsubjects,jsonstrstd,jsonstrbatch;
    /**
     * Std_Name and Std_ID are parallel lists, so a spinner position on Std_Name is used directly
     * as an index into Std_ID.
     */
    private ArrayList<String> Std_Name;
    private ArrayList<String> Std_ID;
    private ArrayList<String>Batch_ID;
    /**
     * Sub_Name and Sub_ID are parallel in the same way, filled together from each subject object.
     */
    private ArrayList<String>Sub_Name;
    private ArrayList<String>Sub_ID;
    Spinner dropmedium,dropstd,dropbatch,spsubjects,dropcircularfor;
    private SimpleDateFormat dateFormatter;
    private Button Publish;
    EditText edttitle, edtdesc,edtdate;
    /**
     * Allbatch holds either "All" or the chosen batch's display name, and is sent alongside
     * Selected_Batch_ID rather than instead of it.
     */
    String Std,Org_name,Role,UID,B_Name,B_Code,Admin_name,Admin_ID,Type,Title,Description,Lectdate,Batch,Allbatch,Selected_Std_ID,Selected_Std_Name,Selected_Batch_ID,Selected_Batch_Name,Selected_Sub_ID,Selected_Sub_Name;
    ProgressDialog progressDialog;
    String jsonStr,jsonStra;
    /**
     * Task-type spinner entries; the listener maps "Home Work" to UploadType "HW" and anything
     * else to "CW".
     */
    String[] spcircularforValue ={
            "Home Work",
            "Class Work"
    };
    /**
     * Name of the private preference file that holds Role, UID, Type and the admin or faculty
     * identity read in onCreate.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Set in onCreate and refreshed on each Publish click; the standard spinner listener reads
     * whatever value was last stored here.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    LinearLayout date_linear;
    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();
    String selectedmedium, selectedstd ,selecteddiv,selectedbatch,selectedcircularfor,Div;
    /**
     * These fields are static, so they outlive any single instance of this screen. filePath is
     * reset when the screen is created and after a successful upload.
     */
    private static String fileType = "";
    private static String fileName = "";
    /**
     * Five random characters from randomCharGen, regenerated before each pick and put in front of
     * the picked file's name for both the displayed name and the multipart file name.
     */
    private static String fileNamePrefix;
    private static String filePath = "";
    private String mParam1;
    private static final String ARG_PARAM1 = "param1";
    private DatePickerDialog fromDatePickerDialog;
    ConstraintLayout browse;
    Button browse2;
    TextView txtFileName,standard,batches;
    ImageView imageView;
    /**
     * Either "HW" or "CW", written only by the task-type listener; onSuccess uses it to choose the
     * upload endpoint, and AsyncCallWS sends it as the first insert argument.
     */
    String UploadType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homework_classwork);
        // The same preference file supplies the role and identity values read below.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        filePath = "";
        cd = new ConnectionDetector(HomeworkClassworkActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        Role = registrationPreferences.getString("Role", "");
        UID = registrationPreferences.getString("UID", "");
        Type = registrationPreferences.getString("Type", "");
        // An "Admin" role takes branch code, branch name and poster identity from preferences. Any
        // other role takes branch code and name from the intent extras "Head_ID" and "Head_Name",
        // and its identity from the faculty keys.
        if (Role.equals("Admin")){
            B_Code = registrationPreferences.getString("BCode","");
            B_Name = registrationPreferences.getString("BName","");
            Admin_name = registrationPreferences.getString("Admin Name","");
            Admin_ID = registrationPreferences.getString("Admin_ID", "");
        }else{
            B_Code = getIntent().getStringExtra("Head_ID");
            B_Name = getIntent().getStringExtra("Head_Name");
            Admin_name = registrationPreferences.getString("Faculty Name","");
            Admin_ID = registrationPreferences.getString("Faculty ID", "");
        }
        Org_name = getResources().getString(R.string.org_name);
        // Locale.US keeps the digits in ASCII; a picked day 5 with zero-based month index 2
        // formats as "05/03/" followed by the four-digit year.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dropcircularfor = (Spinner) findViewById(R.id.sptask);
        dropstd = (Spinner) findViewById(R.id.spstd);
        dropbatch = (Spinner)findViewById(R.id.spbatch);
        spsubjects = (Spinner) findViewById(R.id.spsubjects);
        Publish = (Button)findViewById(R.id.btn_submit);
        edtdate = (EditText)findViewById(R.id.lectdate);
        // TYPE_NULL stops a soft keyboard from opening on this field; the date is filled by the
        // picker attached to date_linear.
        edtdate.setInputType(InputType.TYPE_NULL);
        edtdesc = (EditText)findViewById(R.id.descriptions);
        date_linear = (LinearLayout) findViewById(R.id.date_linear);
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
        // Standards load only if the device is online at creation; otherwise the dialog's OK
        // button leaves the screen through onBackPressed.
        if (isInternetPresent) {
            new AsyncCallSTD().execute();
        } else {
            NoInternet(HomeworkClassworkActivity.this, "No Internet Connection", "You don't have internet connection.", false);
        }
        date_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("FIRED","DATE EVENT");
                // The picker opens on today's date taken from a fresh Calendar.
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog = new DatePickerDialog(HomeworkClassworkActivity.this,R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear is zero-based, matching Calendar.set, so month 0 is
                        // formatted as "01".
                        newDate.set(year, monthOfYear, dayOfMonth);
                        edtdate.setText(dateFormatter.format(newDate.getTime()));
                    }
                },newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
            }
        });

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again on every click, because it may have changed since
                // the screen opened.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Description = edtdesc.getText().toString();
                    Lectdate = edtdate.getText().toString();
                    // validate reads both fields again itself, so the two assignments above only
                    // keep Description and Lectdate current for the failure path.
                    boolean validation = validate();
                    if (!validation) {
                        onFailed();
                    } else {
                        onSuccess();
                    }
                } else {
                    NoInternet(HomeworkClassworkActivity.this, "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        // The two browse controls open the same photo chooser.
        browse = findViewById(R.id.browse);
        browse2 = findViewById(R.id.browse2);

        txtFileName = findViewById(R.id.fileName);
        imageView = findViewById(R.id.imageView);

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(HomeworkClassworkActivity.this);
            }
        });

        browse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(HomeworkClassworkActivity.this);
            }
        });
    }

    /**
     * Checks each field separately, so both errors can show at once. The date only has to be
     * non-empty. A description fails below 10 characters: 9 characters fails and exactly 10
     * passes.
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
        if (Description.isEmpty() || Description.length()<10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }

    /**
     * Shows a generic toast and makes sure the Publish button is enabled again.
     */
    public void onFailed() {
        Toast.makeText(HomeworkClassworkActivity.this, "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * A non-empty filePath means an attachment is still waiting to be sent. It is uploaded first
     * to the homework or classwork endpoint chosen by UploadType, and the entry is posted from
     * that upload's success callback. With no attachment, the entry is posted directly.
     */
    public void onSuccess() {
        Lectdate = edtdate.getText().toString();
        Description = edtdesc.getText().toString();
        Publish.setEnabled(true);
        if(!filePath.equals("")){
            if(UploadType.equals("HW")){
                hwFileUpload(this);
            }else{
                cwFileUpload(this);
            }
        }else{
            new AsyncCallWS().execute();
        }
    }

    /**
     * General result dialog: status picks the success or fail icon, and OK only dismisses it.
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
     * Unlike showAlertDialog, OK here calls onBackPressed, so acknowledging the missing connection
     * leaves the screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the branch's standards while a non-cancelable progress dialog is shown, appends them
     * to Std_Name and Std_ID, then binds the standard and task-type spinners on the UI thread.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeworkClassworkActivity.this,R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE",B_Code);
            try {
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                // Called with an empty first argument, the branch code and the action "GetStd";
                // the reply is parsed as a JSON array of objects with "Std" and "Std_Id".
                jsonstrstd = serviceSetAdmin.JSONGETSTD("", B_Code, "GetStd");
                JSONArray jsonarrstd = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                // Each object adds exactly one entry to each list, which keeps names and IDs
                // aligned by index.
                for (int i = 0; i < jsonarrstd.length(); i++) {
                    JSONObject objstd = jsonarrstd.getJSONObject(i);
                    Std_Name.add(objstd.getString("Std"));
                    Std_ID.add(objstd.getString("Std_Id"));
                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());
                // Adapters and listeners are set on the UI thread because doInBackground runs on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter<String> adapterstd = new ArrayAdapter<String>(HomeworkClassworkActivity.this, R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(adapterstd);
                        // A Spinner also reports its initial selection once it has items, so the
                        // first standard starts a batch and subject load without any user action.
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // Valid because the adapter was built on Std_Name, whose order
                                // matches Std_ID.
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD",Selected_Std_Name);
                                Log.i("SELEC STD ID",Selected_Std_ID);
                                if (isInternetPresent) {
                                    // Old batch and subject entries are dropped before the load
                                    // for the newly chosen standard starts.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Sub_ID.clear();
                                    Sub_Name.clear();
                                    new AsyncCallBATCH().execute();
                                } else {
                                    NoInternet(HomeworkClassworkActivity.this, "No Internet Connection", "You don't have internet connection.", false);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        // The task-type spinner is bound only here, so UploadType and
                        // selectedcircularfor get values only after the standard load succeeds.
                        ArrayAdapter<String> adapterty = new ArrayAdapter<String>(HomeworkClassworkActivity.this, R.layout.spinnertextcolor,spcircularforValue);
                        dropcircularfor.setAdapter(adapterty);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For",selectedcircularfor);
                                if(selectedcircularfor.equals("Home Work")){
                                    UploadType="HW";
                                }else{
                                    UploadType="CW";
                                }
                            }
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                });
                // If fetching or parsing throws, this line is skipped and onPostExecute still
                // closes the dialog.
                progressDialog.dismiss();
            } catch (Exception e) {
                // Failures are only logged, so the standard spinner stays empty and nothing
                // further loads.
                Log.e("EDUCARE", "GETTING STD failed", e);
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
     * Loads batches and then subjects for Selected_Std_ID into local lists on the worker thread,
     * then swaps them into the shared lists and rebinds both spinners on the UI thread.
     */
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeworkClassworkActivity.this,R.style.AppTheme_Dark_Dialog);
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
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                jsonstrbatch = serviceSetAdmin.JSONGETBATCH(Selected_Std_ID,B_Code,"GetBatch");
                JSONArray jsonarrstd = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);
                // Local lists keep the shared lists, which back live adapters, from being changed
                // off the UI thread.
                final ArrayList<String> batchNames = new ArrayList<String>();
                final ArrayList<String> batchIds = new ArrayList<String>();
                final ArrayList<String> subNames = new ArrayList<String>();
                final ArrayList<String> subIds = new ArrayList<String>();
                // The synthetic entry takes index 0 in both lists, so server batches start at
                // index 1; two returned batches give three spinner items.
                batchNames.add(0,"All Batch");
                batchIds.add(0,"All");
                for (int i = 0; i < jsonarrstd.length(); i++) {
                    JSONObject objstd = jsonarrstd.getJSONObject(i);
                    batchNames.add(objstd.getString("Batch"));
                    batchIds.add(objstd.getString("Batch_Id"));
                }
                Log.i("Batch_Name", batchNames.toString());
                Log.i("Batch_ID", batchIds.toString());
                // The argument order differs from the batch call: branch code comes first here and
                // the standard ID second.
                jsonstrsubjects = serviceSetAdmin.JSONGETSUBJECTS(B_Code,Selected_Std_ID,"GetSubjects");
                JSONArray jsonarrsub = new JSONArray(jsonstrsubjects);
                Log.i("Response Batch", jsonstrsubjects);
                for (int i = 0; i < jsonarrsub.length(); i++) {
                    JSONObject objstd = jsonarrsub.getJSONObject(i);
                    subNames.add(objstd.getString("Sub_Name"));
                    subIds.add(objstd.getString("Sub_Id"));
                }
                Log.i("Sub_Name", subNames.toString());
                Log.i("Sub_ID", subIds.toString());

                // Contents are replaced with clear plus addAll before new adapters are built over
                // the same list objects.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Batch_Name.clear();
                        Batch_Name.addAll(batchNames);
                        Batch_ID.clear();
                        Batch_ID.addAll(batchIds);
                        Sub_Name.clear();
                        Sub_Name.addAll(subNames);
                        Sub_ID.clear();
                        Sub_ID.addAll(subIds);
                        ArrayAdapter<String> adapterstd = new ArrayAdapter<String>(HomeworkClassworkActivity.this, R.layout.spinnertextcolor, Batch_Name);
                        dropbatch.setAdapter(adapterstd);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // Position 0 gives the ID "All"; later positions map to server
                                // batch IDs in the same order as the names.
                                Selected_Batch_ID = Batch_ID.get(position).toString();
                                // Only the name is compared: choosing "All Batch" stores "All",
                                // and any other choice stores the batch's display name.
                                if(Selected_Batch_Name.equals("All Batch")){
                                    Allbatch = "All";
                                }else{
                                    Allbatch = Selected_Batch_Name;
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        ArrayAdapter<String> adaptersub = new ArrayAdapter<String>(HomeworkClassworkActivity.this, R.layout.spinnertextcolor,Sub_Name);
                        spsubjects.setAdapter(adaptersub);
                        spsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Sub_Name = parent.getItemAtPosition(position).toString();
                                // Sub_ID shares Sub_Name's order, so the spinner position picks
                                // the matching subject ID.
                                Selected_Sub_ID = Sub_ID.get(position).toString();
                            }
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                // If either request or parse throws, the UI step never runs, and the lists cleared
                // by the standard listener stay empty.
                Log.e("EDUCARE", "GETTING BATCH failed", e);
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
     * Posts the entry with "InsertDaily", using whatever form and selection values the fields hold
     * at that moment, and reports the reply in a dialog.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeworkClassworkActivity.this,R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
            // The attachment name sent is txtFileName's trimmed text; after a pick it equals
            // fileNamePrefix plus the file name, the same name used as the multipart file name.
            jsonStra = serviceSetAdmin.JSONINSERTDAILY(UploadType,B_Code,B_Name,Selected_Std_ID,Selected_Std_Name,
                    Selected_Batch_ID,Allbatch,Selected_Sub_ID,Selected_Sub_Name,Description,Lectdate,Admin_name,
                    Admin_ID,Role,txtFileName.getText().toString().trim(),"InsertDaily");
            // null when the call failed; it then takes the error branch below.
            if (jsonStra == null) jsonStra = "";
            Log.i("Response Login", jsonStra);
            int responselength = jsonStra.length();
            System.out.println(responselength);
            // The server reply is compared with its quotes included, because the body is a JSON
            // string literal. "Success" clears the form, shows the alert and closes the screen
            // once the alert is dismissed.
            // "Unsucessful" must keep that exact spelling to match. Any other reply counts as an
            // error.
            if (jsonStra.equals("\"Success\"")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        edtdate.setText("");
                        edtdesc.setText("");
                        // The positive button has no listener of its own, so tapping OK just
                        // dismisses the dialog, and the dismiss listener then finishes the
                        // activity.
                        new AlertDialog.Builder(HomeworkClassworkActivity.this,R.style.AppTheme_Dark_Dialog)
                                .setTitle("SUCCESS")
                                .setMessage(selectedcircularfor + " Submited Sucessfully")
                                .setIcon(R.drawable.success)
                                .setPositiveButton("OK", null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                });
            } else if (jsonStra.equals("\"Unsucessful\"")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(HomeworkClassworkActivity.this, "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(HomeworkClassworkActivity.this, "ERROR", "Please Try Again", false);
                    }
                });

            }
            // The dialog is closed here and again in onPostExecute.
            progressDialog.dismiss();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
        }
    }

    /**
     * Offers camera, gallery or cancel. Request code 1 means camera and 2 means gallery, and
     * onActivityResult branches on these same codes. The context is cast to Activity, so callers
     * must pass an Activity, as this screen does.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel"};
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ((Activity) context).startActivityForResult(takePicture, 1);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Only RESULT_OK results are handled. Each branch first regenerates fileNamePrefix, then sets
     * filePath, fileName, fileType and the shown name. Code 1 uses the camera thumbnail, code 2 a
     * gallery URI, and code 3 copies a picked document into app storage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                randomCharGen();
                // Without an output URI, the camera returns only a small Bitmap under the extra
                // "data".
                Bitmap photo = (Bitmap) result.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage writes the bitmap to the shared image store and returns the new
                // entry's content URI as a string, which is then resolved back to a file path.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), photo, fileNamePrefix + "camLogo", null);
                filePath = getRealPathFromURI(Uri.parse(path));
                File f = new File(filePath);
                // With a prefix of "aB3xQ" and a file named "photo.jpg", fileName becomes
                // "aB3xQphoto.jpg".
                fileName = fileNamePrefix + f.getName();
                fileType = "image";
                txtFileName.setText(fileNamePrefix + f.getName());
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(path));
            } else if (requestCode == 2) {
                randomCharGen();
                Uri selectedFile = result.getData();
                // The gallery URI is turned into a filesystem path because the upload builds a
                // File from filePath.
                filePath = getRealPathFromURI(selectedFile);
                File f = new File(filePath);
                fileName = fileNamePrefix + f.getName();
                fileType = "image";
                txtFileName.setText(fileNamePrefix + f.getName());
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(selectedFile);
            } else if (requestCode == 3) {
                // Only this branch checks result for null before reading its data.
                if (result != null) {
                    randomCharGen();
                    Uri selectedFile = result.getData();
                    copyFile(selectedFile, "COPY");
                }
            }
        }
    }

    /**
     * Reads the source's display name, then copies its bytes in 1024-byte chunks to
     * getFilesDir()/folder/name, or to the files directory itself when folder is empty. Afterwards
     * filePath, fileName and the shown name point at the copy, and fileType is "document". The
     * copy path is returned.
     */
    private String copyFile(Uri sourceUri, String folder){
        Cursor returnCursor = getContentResolver().query(sourceUri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        if (name != null) {
            // Keeping only the last path segment keeps the copy inside the target directory even
            // if the display name contains separators.
            name = new File(name).getName();
        }
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        File dir;
        File file;
        if(!folder.equals("")) {
            dir = new File(getFilesDir()+"/"+folder);
            // mkdir creates only this one level, which is enough because getFilesDir() already
            // exists.
            if(!dir.exists())
                dir.mkdir();
            file = new File(getFilesDir() + "/" + folder + "/" + name);
        }else{
            file = new File(getFilesDir()+"/"+name);
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(sourceUri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            final byte[] buffers = new byte[1024];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();
        }
        catch (Exception e){
            // A failed copy is only logged; the fields below are still pointed at the target file.
            Log.e("Exception", e.getMessage());
        }
        filePath = file.getPath();
        fileName = fileNamePrefix + file.getName();
        fileType = "document";
        txtFileName.setText(fileNamePrefix + file.getName());
        return file.getPath();
    }

    /**
     * Looks up the media DATA column for the URI and returns the first row's value. Calling
     * loadInBackground directly runs the query on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Builds a five-character prefix by drawing uniformly from the character pool with a new
     * Random each call, and stores it in the static fileNamePrefix.
     */
    private static void randomCharGen(){
        final char[] letters = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9abcdefghijklmopqrstuvwxvz".toCharArray();
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            builder.append(letters[random.nextInt(letters.length)]);
        }
        fileNamePrefix =builder.toString();
    }

    /**
     * Sends the file at filePath as the multipart part "file", named with fileName, to the
     * classwork endpoint. Only an HTTP success clears filePath and then posts the entry; an HTTP
     * error or network failure shows a toast and posts nothing.
     */
    private void cwFileUpload(final Context context){
        try{
            File imgFile = new File(filePath);
            Log.d("displayName", filePath);
            Log.d("displayName", imgFile.getName());

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, requestFile);
            Call<ResponseBody>call = RetrofitInstance.getSeviceData().SendClassworkFile(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("Response Start", "Response Start");
                    Log.d("Response Start 2", response.toString());
                    if(response.isSuccessful()){
                        // Clearing filePath before posting means a later Publish, for example
                        // after a failed post, goes straight to AsyncCallWS without uploading
                        // again.
                        filePath="";
                        new AsyncCallWS().execute();
                    }else{
                        Toast.makeText(context, "error - "+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody>call, Throwable t) {
                    Toast.makeText(context, "1 - "+t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            // Covers exceptions thrown while building or queuing the request, such as reading the
            // file.
            Toast.makeText(context, "3 - "+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as cwFileUpload but sends to the homework endpoint; onSuccess chooses it when
     * UploadType is "HW".
     */
    private void hwFileUpload(final Context context){
        try{
            File imgFile = new File(filePath);
            Log.d("displayName", filePath);
            Log.d("displayName", imgFile.getName());

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, requestFile);
            Call<ResponseBody>call = RetrofitInstance.getSeviceData().SendHomeworkFile(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("Response Start", "Response Start");
                    Log.d("Response Start 2", response.toString());
                    // Retrofit's Android callbacks run on the main thread, so the task can be
                    // started and the toasts shown from here.
                    if(response.isSuccessful()){
                        filePath="";
                        new AsyncCallWS().execute();
                    }else{
                        Toast.makeText(context, "error - "+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody>call, Throwable t) {
                    Toast.makeText(context, "1 - "+t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(context, "3 - "+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
