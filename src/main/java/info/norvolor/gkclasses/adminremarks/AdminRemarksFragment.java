/*
 * Lets an admin choose a standard, a batch and a search field, type a value, and then opens the
 * student search results with those choices. When the view is built it reads identity values from
 * shared preferences. If a connection is present it runs AsyncCallSTD, which fetches the standards
 * through ServiceSetAdmin and then, on the UI thread, fills the filter and standard spinners.
 * Choosing a standard resets the batch lists and runs AsyncCallBATCH to load the batches for that
 * standard. The submit button validates the input and replaces the frame container with
 * AdminSearchStudentList. The current selections live in fields shared by the spinner listeners,
 * the background tasks and the submit handler.
 */
package info.norvolor.gkclasses.adminremarks;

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
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AdminRemarksFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdminRemarksFragment extends Fragment {
    /**
     * Name of the shared preferences file that onCreateView reads UID, BCode, Type, BName, Admin
     * Name and Admin_ID from.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String UID, B_Code, Type, B_Name;
    String Medium, selectedstd, selectedbatch, selectedfilter;
    ProgressDialog progressDialog;
    String STDNAME;

    /**
     * Batch_Name and Batch_ID are parallel lists, so index i in one matches index i in the other.
     * Position 0 holds "All Batches" / "All", which is added before each batch fetch.
     */
    private ArrayList<String> Batch_Name;
    private ArrayList<String> Batch_ID;
    private ArrayList<String> batch;
    String jsonstrbatch, Selected_Batch_Name, Selected_Batch_ID;
    private ArrayList<String> div;
    String Selected_Std_Name, Selected_Std_ID;

    String selectedmedium, selecteddiv;
    private ArrayList<String> medium;
    private ArrayList<String> std;
    String Admin_name, Org_name;

    ConnectionDetector cd;
    /**
     * Set when the view is created and refreshed on each submit click. The standard listener uses
     * whichever value was stored last.
     */
    Boolean isInternetPresent = false;
    String jsonstrstd, jsonstrdiv, jsonStrmedium, jsonStr;
    Spinner dropmedium, dropdiv, dropstd, dropbatch, dropfilter;
    private Button Publish;
    EditText edtvalue, edtremarks;

    String Admin_ID, Std, Div, Batch;
    private ArrayList<String> filter;
    /**
     * Std_Name and Std_ID are parallel lists whose index 0 is "All Std" / "All". The standard
     * spinner's position is used directly as the index into Std_ID.
     */
    private ArrayList<String> Std_Name;
    private ArrayList<String> Std_ID;

    private info.norvolor.gkclasses.notice.RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    public AdminRemarksFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminRemarksFragment.
     */
    public static AdminRemarksFragment newInstance(String param1) {
        // Stores param1 in the argument bundle under ARG_PARAM1, where onCreate reads it back into
        // mParam1.
        AdminRemarksFragment fragment = new AdminRemarksFragment();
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
        // Set on every resume, so the screen title is shown again whenever this fragment returns
        // to the foreground.
        String title = getActivity().getResources().getString(R.string.admin_sendremarks);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.admin_fragment_remarks, container, false);
        // Keys missing from preferences come back as empty strings, so B_Code and the other values
        // are never null here.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        Admin_ID = registrationPreferences.getString("Admin_ID", "");
        //Spinner for All
        dropmedium = (Spinner) view.findViewById(R.id.spmedium);
        dropstd = (Spinner) view.findViewById(R.id.spstd);
        dropdiv = (Spinner) view.findViewById(R.id.spdiv);
        dropbatch = (Spinner) view.findViewById(R.id.spbatch);
        dropfilter = (Spinner) view.findViewById(R.id.spfilter);

        // The lists are created fresh on each view creation, so a recreated view does not keep
        // items appended by earlier fetches.
        Std_Name = new ArrayList<String>();
        Std_ID = new ArrayList<String>();

        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();

        // ArrayAdapter keeps this list object and inserts "Search By" into it at position 0 later
        // on. The spinner then shows Search By, Name, Student ID.
        filter = new ArrayList<String>();
        filter.add("Name");
        filter.add("Student ID");

        // Standards are only fetched when a connection is present. Otherwise a dialog appears
        // whose OK button leaves the screen.
        if (isInternetPresent) {
            new AsyncCallSTD().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }


        Publish = (Button) view.findViewById(R.id.btn_submit);
        edtvalue = (EditText) view.findViewById(R.id.value);

        // Connectivity is checked again on every click. If validation fails, a toast is shown; if
        // it passes, the search results open.
        Publish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    STDNAME = edtvalue.getText().toString();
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
     * Checks that the value is not empty and that a real filter entry is chosen. Both errors are
     * set before returning, so both can show at once. For example, value "" with filter "Name"
     * returns false with the error on the text field. Value "Ravi" with "Search By" returns false
     * with the error on the spinner.
     */
    public boolean validate() {
        boolean valid = true;

        STDNAME = edtvalue.getText().toString();
        if (STDNAME.isEmpty()) {
            edtvalue.setError("Enter Search Value");
            valid = false;
        } else {
            edtvalue.setError(null);
        }

        // selectedfilter stays null until the filter spinner reports a selection, for example
        // while standards are still loading. In that case the method returns false without showing
        // any field error.
        if (selectedfilter == null) {
            return false;
        }
        if (selectedfilter.equals("Search By")) {
            valid = false;
            // The cast works because the adapter inflates spinnertextcolor as its item view, and
            // ArrayAdapter requires that layout to be a TextView.
            TextView errorText = (TextView) dropfilter.getSelectedView();
            errorText.setError("Select Search By");
        } else {
            TextView errorText = (TextView) dropfilter.getSelectedView();
            errorText.setError(null);
        }

        return valid;
    }


    /**
     * Shows a generic toast. The field-level messages come from validate.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    //    On Success open the student search results
    public void onSuccess() {
        // The bundle passes the selected IDs and the filter label ("Name" or "Student ID"). Std_ID
        // or Batch_ID is "All" when the matching "All" entry is selected.
        Publish.setEnabled(true);
        STDNAME = edtvalue.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("Bcode", B_Code);
        bundle.putString("Std_ID", Selected_Std_ID);
        bundle.putString("Batch_ID", Selected_Batch_ID);
        bundle.putString("Filter", selectedfilter);
        bundle.putString("Value", STDNAME);
        AdminSearchStudentList fragobj = new AdminSearchStudentList();
        fragobj.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces the content of R.id.frame without adding to the back stack, so Back does not
        // reverse this transaction.
        fragmentTransaction.replace(R.id.frame, fragobj);
        fragmentTransaction.commit();

    }

    /**
     * Generic alert whose icon is chosen by status: success when true, fail when false. OK only
     * dismisses the dialog.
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
     * Same layout as showAlertDialog, but OK calls onBackPressed, so the user leaves this screen
     * when there is no connection.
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
     * Loads the standards in the background, then wires up the filter and standard spinners on the
     * UI thread. The progress dialog is kept in the shared progressDialog field, so onPostExecute
     * can close it.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot interact with the spinners until the dialog is
            // dismissed.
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

                ServiceSetAdmin service = new ServiceSetAdmin();
                // The first argument is empty, and only the branch code and the "GetStd" action
                // identify the request.
                jsonstrstd = service.JSONGETSTD("", B_Code, "GetStd");
                // If the response is not a JSON array, the catch block runs. In that case no
                // header is added and no spinner adapter is set, and onPostExecute still closes
                // the dialog.
                JSONArray json = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                // The header entries are added only after parsing succeeds, so both lists stay
                // aligned. For example, [{"Std":"5th","Std_Id":"12"}] gives Std_Name [All Std,
                // 5th] and Std_ID [All, 12].
                Std_Name.add(0, "All Std");
                Std_ID.add(0, "All");

                for (int i = 0; i < json.length(); i++) {
                    JSONObject c = json.getJSONObject(i);
                    Std_Name.add(c.getString("Std"));
                    Std_ID.add(c.getString("Std_Id"));
                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());

                // Adapters and listeners must be set on the UI thread, so this work is posted
                // there from doInBackground.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, filter);
                        adapter.setDropDownViewResource(R.layout.spinnertextcolor);
                        // The insert shifts Name and Student ID to positions 1 and 2.
                        // selectedfilter stores the label text, not the position.
                        adapter.insert("Search By", 0);
                        dropfilter.setAdapter(adapter);
                        dropfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedfilter = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Filter", selectedfilter);
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        //Setting Adapter and Listener for STD
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(adapter2);
                        // A Spinner reports its initial selection, so batch loading for "All"
                        // starts once the adapter is set, without any user action.
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // Indexing Std_ID by the spinner position relies on both lists
                                // having been filled in the same order.
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);
                                if (isInternetPresent) {
                                    // The batch lists are reset and given their header before the
                                    // task starts, because AsyncCallBATCH only appends to them.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Batch_ID.add(0, "All");
                                    Batch_Name.add(0,"All Batches");
                                    new AsyncCallBATCH().execute();
                                } else {
                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                                }
                            }

                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                });
                // Closes the dialog once the UI work has been posted. onPostExecute dismisses it
                // again, which also covers the exception path where this line is skipped.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "GETTING STD failed", e);
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, whether or not the fetch succeeded.
         */
        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();

        }

    }

    /**
     * Fetches the batches for Selected_Std_ID and shows them in the batch spinner. It runs each
     * time a standard is selected, and it reassigns the shared progressDialog field with a new
     * dialog.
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
                ServiceSetAdmin service = new ServiceSetAdmin();
                // Sends "All" as the standard ID when "All Std" is selected.
                jsonstrbatch = service.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");
                JSONArray json = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);

                // Appends after the "All Batches" header. For example,
                // [{"Batch":"Morning","Batch_Id":"3"}] gives Batch_Name [All Batches, Morning] and
                // Batch_ID [All, 3].
                for (int i = 0; i < json.length(); i++) {
                    JSONObject c = json.getJSONObject(i);
                    Batch_Name.add((c.getString("Batch")));
                    Batch_ID.add(c.getString("Batch_Id"));
                }
                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        //Setting Adapter and Listener for Batch
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);
                        // A new adapter is created for each fetch, so the spinner shows the lists
                        // as they are after clearing and refilling.
                        dropbatch.setAdapter(adapter);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // Same parallel-index rule as for standards: the spinner position
                                // selects the matching entry in Batch_ID.
                                Selected_Batch_ID = Batch_ID.get(position).toString();
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });
                    }
                });
                // As in AsyncCallSTD, the dialog is dismissed here on success and again in
                // onPostExecute.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "GETTING BATCH failed", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            // Closes the progress dialog even when parsing failed and the spinner was never set.
            progressDialog.dismiss();
        }

    }


}
