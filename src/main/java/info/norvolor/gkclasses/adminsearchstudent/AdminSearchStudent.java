/*
 * Lets an admin choose a medium, standard, division or batch and a search field, type a value, and
 * then opens AdminSearchResult with those choices. When the view is built, the stored login values
 * (UID, BCode, Type) decide which spinners are shown. AsyncCallDATA then fetches the option lists
 * from ServiceSetAdmin off the main thread and fills the spinners on the UI thread, with a
 * placeholder in front of each list. Spinner listeners keep the picked text in the selected*
 * fields, and validate() checks those fields when the button is pressed. A search that passes
 * replaces the fragment in R.id.frame with the result screen, passing ids looked up by spinner
 * position.
 */
package info.norvolor.gkclasses.adminsearchstudent;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSearchStudent extends Fragment {

    /**
     * Name of the shared preferences file that onCreateView reads the logged-in user's stored
     * values from.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private static final String ARG_PARAM1 = "param1";

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private List<StudentItems> studentsList = new ArrayList<StudentItems>();
    ConnectionDetector cd;
    /**
     * Refreshed from ConnectionDetector when the view is built and again on each button press, so
     * a search is not opened on a connection that has since dropped.
     */
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private ArrayList<String> filter;
    /**
     * Server ids appended in step with std and batch as each response is parsed, index for index.
     * The spinners show a placeholder before the first name, so spinner position p maps to id
     * index p - 1; for example, position 3 reads std_id.get(2).
     */
    private ArrayList<String> std_id = new ArrayList<String>(), batch_id = new ArrayList<String>();

    private String mParam1;

    /**
     * Filled from the preferences in onCreateView. A missing key gives an empty string, so none of
     * these is null after that point.
     */
    String UID,B_Code,B_Name,Admin_name,Type;
    String Org_name;
    String jsonStr,jsonStrmedium,jsonstrstd,jsonstrdiv,jsonstrbatch;
    /**
     * Text of the current item of each spinner, written only by that spinner's listener. Each
     * stays null until its spinner has an adapter and reports a selection, which is why validate()
     * depends on a successful load.
     */
    String selectedmedium,selectedstd,selecteddiv,selectedbatch,selectedfilter;
    Spinner dropmedium,dropstd,dropdiv,dropbatch,dropfilter;
    private Button Publish;
    String Medium,Std,Batch,Div,Value;
    EditText edtvalue;
    View spdiv_view;

    /**
     * Puts param1 in the arguments bundle, which onCreate reads back into mParam1. Because it is
     * passed as arguments, the framework hands it back when it re-creates the fragment.
     */
    public static AdminSearchStudent newInstance(String param1) {
        AdminSearchStudent fragment = new AdminSearchStudent();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    public AdminSearchStudent() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again each time the fragment resumes, so it is correct whenever this
        // screen returns to the foreground.
        String title = getActivity().getResources().getString(R.string.admin_studentdetails);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admin_search_student,container,
                false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Org_name=getActivity().getResources().getString(R.string.org_name);
        // An empty Type, which is what a missing key gives, matches neither of the branches below.
        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Admin_name=registrationPreferences.getString("Admin Name","");
        dropmedium=(Spinner)rootView.findViewById(R.id.spmedium);
        dropstd=(Spinner)rootView.findViewById(R.id.spstd);
        dropdiv=(Spinner)rootView.findViewById(R.id.spdiv);
        spdiv_view=rootView.findViewById(R.id.spdiv_view);
        dropbatch=(Spinner)rootView.findViewById(R.id.spbatch);
        dropfilter=(Spinner)rootView.findViewById(R.id.spfilter);

        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        batch = new ArrayList<String>();
        filter = new ArrayList<String>();

        // School hides the batch spinner and searches by name, Gr.No or Roll.No. Classes hides the
        // division spinner and its companion view and searches by name or Student ID. Any other
        // Type hides nothing and leaves the filter list empty.
        if (Type.equals("School")) {
            dropbatch.setVisibility(View.GONE);
            filter.add("Name");
            filter.add("Gr.No");
            filter.add("Roll.No");
        }
        if(Type.equals("Classes")){
            dropdiv.setVisibility(View.GONE);
            spdiv_view.setVisibility(View.GONE);
            filter.add("Name");
            filter.add("Student ID");
        }
        // The option lists are loaded once per view creation. Without a connection, the dialog's
        // OK button leaves this screen through onBackPressed.
        if (isInternetPresent) {

            new AsyncCallDATA().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        Publish = (Button) rootView.findViewById(R.id.btn_submit);
        edtvalue=(EditText)rootView.findViewById(R.id.value);
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at press time because the reading taken when the
                // view was built may be out of date.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Value=edtvalue.getText().toString();
                    // validate() marks every failing field, not just the first one, before
                    // onFailed shows its toast.
                    if(!validate()) {
                        onFailed();
                        return;
                    }
                    Value=edtvalue.getText().toString();

                    // AdminSearchResult reads the ids of the picked std and batch (past the
                    // placeholder at position 0); School has no batch, so every batch is searched.
                    Bundle bundle = new Bundle();
                    bundle.putString("Medium",selectedmedium);
                    bundle.putString("Batch_ID",Type.equals("Classes") ? batch_id.get(dropbatch.getSelectedItemPosition() - 1) : "All");
                    bundle.putString("Std_ID",std_id.get(dropstd.getSelectedItemPosition() - 1));
                    bundle.putString("Div",selecteddiv);
                    bundle.putString("Filter",selectedfilter);
                    bundle.putString("Value",Value);

                    AdminSearchResult Asr = new AdminSearchResult();
                    Asr.setArguments(bundle);

                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    // The result screen takes this fragment's place in R.id.frame.
                    fragmentTransaction.replace(R.id.frame, Asr);
                    fragmentTransaction.commit();
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        return rootView;
    }
    /**
     * Compares the typed value and each spinner's selected text with that spinner's placeholder.
     * It sets an error on each failing field and clears it on each passing one, so a corrected
     * field loses its mark on the next press. Division is checked only for School and batch only
     * for Classes, matching which spinners were filled. It returns false if any check fails.
     */
    public boolean validate() {
        boolean valid = true;

        Value= edtvalue.getText().toString();
        //Determining Any Error//

        if (Value.isEmpty()) {
            edtvalue.setError("Enter Search Value");
            valid = false;
        } else {
            edtvalue.setError(null);
        }                                   if(selectedmedium.equals("Select Medium")){
            ((TextView)dropmedium.getSelectedView()).setError("Select Medium");
            valid = false;
        }
        else{
            ((TextView)dropmedium.getSelectedView()).setError(null);
        }                  if(selectedstd.equals("Select Std")){
            ((TextView)dropstd.getSelectedView()).setError("Select Std");
            valid = false;
        }
        else{
            ((TextView)dropstd.getSelectedView()).setError(null);
        }
        // The batch spinner is only filled for "Classes"
        if (Type.equals("Classes")) {
            if(selectedbatch.equals("Select Batch")){
                ((TextView)dropbatch.getSelectedView()).setError("Select Batch");
                valid = false;
            }
            else{
                ((TextView)dropbatch.getSelectedView()).setError(null);
            }
        }
        // Only the School and Classes types add filter options. For any other Type the placeholder
        // is the only item, so this check always fails.
        if(selectedfilter.equals("Search By")){
            ((TextView)dropfilter.getSelectedView()).setError("Select Search By");
            valid = false;
        }
        else{
            ((TextView)dropfilter.getSelectedView()).setError(null);
        }
        if (Type.equals("School")) {
            // The division spinner has an adapter only for School, so for other types selecteddiv
            // is never set and is not checked here.
            if(selecteddiv.equals("Select Div")){
                ((TextView)dropdiv.getSelectedView()).setError("Select Div");
                valid = false;
            }
            else{
                ((TextView)dropdiv.getSelectedView()).setError(null);
            }
        }
        //Done If No Problems Found//
        return valid;
    }
    /**
     * Re-enables the button after showing a generic error toast, so the user can correct the
     * fields and press it again.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }
    /**
     * Re-enables the search button.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
    }
    /**
     * Loads the option lists in a fixed order: medium, standard, then division for School or batch
     * for Classes. Any exception stops the remaining steps and sets failure, which onPostExecute
     * turns into an error dialog and a disabled button.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        /**
         * Written on the background thread and read in onPostExecute, which the task runs after
         * doInBackground finishes.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled, so the form can't be used until loading ends.
            // onPostExecute dismisses it whether or not the load succeeded.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING DATA: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID",UID);
            Log.i("BCODE",B_Code);
            try {
                ServiceSetAdmin hs = new ServiceSetAdmin();
                // Medium is requested with UID only, while the other three lists also send B_Code.
                jsonStrmedium = hs.JSONGETMEDIUM(UID,"GetMedium");
                JSONObject jsnroot;
                // Each response must be a JSON array of objects. A body that is not an array, or
                // an object missing its key, throws and ends the whole load.
                JSONArray jsnarr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium",jsonStrmedium);
                for (int i = 0; i < jsnarr.length(); i++) {
                    jsnroot = jsnarr.getJSONObject(i);
                    medium.add(jsnroot.getString("Medium"));
                }



                jsonstrstd = hs.JSONGETSTD(UID,B_Code,"GetStd");
                JSONObject jsnrootstd;
                JSONArray jsnarrstd = new JSONArray(jsonstrstd);
                Log.i("Response Std",jsonstrstd);
                for (int i = 0; i < jsnarrstd.length(); i++) {
                    jsnrootstd = jsnarrstd.getJSONObject(i);
                    // Std and Std_Id are appended together so their indexes keep matching.
                    std.add(jsnrootstd.getString("Std"));
                    std_id.add(jsnrootstd.getString("Std_Id"));
                }
                // Only the list matching Type is requested, so for School the batch and batch_id
                // lists stay empty, and for Classes the div list does.
                if (Type.equals("School")) {
                jsonstrdiv = hs.JSONGETDIV(UID,B_Code,"GetDiv");
                JSONObject jsnrootdiv;
                JSONArray jsnarrdiv = new JSONArray(jsonstrdiv);
                Log.i("Response Div",jsonstrdiv);
                for (int i = 0; i < jsnarrdiv.length(); i++) {
                    jsnrootdiv = jsnarrdiv.getJSONObject(i);
                    div.add(jsnrootdiv.getString("Div"));
                }
                }
                if (Type.equals("Classes")) {
                jsonstrbatch = hs.JSONGETBATCH(UID,B_Code,"GetBatch");
                JSONObject jsnrootbatch;
                JSONArray jsnarrbatch = new JSONArray(jsonstrbatch);
                Log.i("Response Batch",jsonstrbatch);
                for (int i = 0; i < jsnarrbatch.length(); i++) {
                    jsnrootbatch = jsnarrbatch.getJSONObject(i);
                    batch.add(jsnrootbatch.getString("Batch"));
                    batch_id.add(jsnrootbatch.getString("Batch_Id"));
                }
                }
                Log.i("Medium",medium.toString());
                Log.i("std",std.toString());
                Log.i("div",div.toString());
                Log.i("Batch",batch.toString());
                // Adapters are built on the UI thread, and this step is reached only after every
                // request and parse above has succeeded. Any failure earlier leaves all spinners
                // without adapters.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<String> adpmedium = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                        adpmedium.setDropDownViewResource(R.layout.spinnertextcolor);
                        // The placeholder sits at position 0 of the adapter. validate() compares
                        // the selected text with it, and the Publish handler subtracts one from
                        // the spinner position for the same reason.
                        adpmedium.insert("Select Medium", 0);
                        dropmedium.setAdapter(adpmedium);
                        dropmedium.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ","Fired");
                                // Every selection, including the placeholder at position 0, stores
                                // the shown text. That text is what validate() checks against
                                // "Select Medium".
                                selectedmedium = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM",selectedmedium);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        ArrayAdapter<String> adpstd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, std);
                        adpstd.setDropDownViewResource(R.layout.spinnertextcolor);
                        adpstd.insert("Select Std", 0);
                        dropstd.setAdapter(adpstd);
                        dropstd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ","Fired");
                                selectedstd = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED STD",selectedstd);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Filter options come from the Type branch in onCreateView, not from the
                        // server, but they are attached here together with the fetched lists.
                        ArrayAdapter<String> adpfilter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, filter);
                        adpfilter.setDropDownViewResource(R.layout.spinnertextcolor);
                        adpfilter.insert("Search By", 0);
                        dropfilter.setAdapter(adpfilter);
                        dropfilter.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ","Fired");
                                selectedfilter = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Filter",selectedfilter);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // The division spinner gets data only for School, matching the request
                        // made in doInBackground.
                        if (Type.equals("School")) {
                            ArrayAdapter<String> adpdiv = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, div);
                            adpdiv.insert("Select Div", 0);
                            dropdiv.setAdapter(adpdiv);
                            dropdiv.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selecteddiv = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED DIV", selecteddiv);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                        // The batch spinner gets data only for Classes. Its ids in batch_id line
                        // up with positions shifted by the "Select Batch" entry.
                        if (Type.equals("Classes")) {
                            ArrayAdapter<String> adpbatch = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, batch);
                            adpbatch.insert("Select Batch", 0);
                            dropbatch.setAdapter(adpbatch);
                            dropbatch.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selectedbatch = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED BATCH", selectedbatch);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                });
                progressDialog.dismiss();

            } catch (Exception e) {
                failure = true;
                Log.e("EDUCARE", "GETTING DATA failed", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
            // getActivity() is null if the fragment was detached during the load, and then no
            // dialog is shown.
            if (failure && getActivity() != null) {
                // The spinners stay empty, and validate() needs their selections.
                Publish.setEnabled(false);
                showAlertDialog(getActivity(), "Error", "Could not load data. Please try again.", false);
            }
        }
    }

    /**
     * Shows a dark-themed dialog with the success icon when status is true and the fail icon
     * otherwise. The OK button does nothing beyond closing the dialog.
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
        return;
    }

    /**
     * Same as showAlertDialog, but built with the default dialog theme instead of the dark one.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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
     * The icon is the no-internet image unless status is true. Both callers here pass false.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK also leaves this screen through the activity's back handling, since
                // the form can't work without the lists.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
}
