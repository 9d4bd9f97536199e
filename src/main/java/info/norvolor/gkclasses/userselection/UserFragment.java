/*
 * Shows one exam's results for the selected student in a two-column grid. newInstance stores the
 * exam in the arguments and onCreate copies it to mParam1. onCreateView reads the student fields
 * saved in MyPrefs, sets up the RecyclerView and starts AsyncCallWS. The task sends those fields
 * and the exam to JSONGETRESULTS and turns the JSON array into ResultItems; on the UI thread it
 * replaces resultList and sets a fresh results RecyclerAdapter. A failed request dismisses the
 * progress dialog and shows a toast.
 */
package info.norvolor.gkclasses.userselection;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.results.ResultItems;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Rebuilt after every successful load rather than updated in place.
     */
    private info.norvolor.gkclasses.results.RecyclerAdapter adapter;
    String jsonStr, B_Code, Type, Medium, UID, Std, Div, Batch, Grno, Rollno ,Exam;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private GridLayoutManager lLayout;
    RecyclerView recyclerView;
    /**
     * Created with the fragment and cleared at each view creation, so results from an earlier view
     * do not linger.
     */
    private List<ResultItems> resultList = new ArrayList<>();
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public UserFragment() {
        // Required empty public constructor
    }

    /**
     * The exam value goes into the arguments Bundle, which the framework restores when it
     * recreates the fragment, so it survives where a constructor parameter would not.
     */
    public static UserFragment newInstance(String param1) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and is passed on as the exam.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_results_demo, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Checked once when the view is created; onPreExecute uses this stored value, not a fresh
        // check.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Keys not yet saved come back as empty strings and are sent as such; UID is not among the
        // keys the user-selection adapter saves.
        Type        =   registrationPreferences.getString("Type",		    "");
        UID        =   registrationPreferences.getString("UID",		    "");
        B_Code       =   registrationPreferences.getString("BCode",		    "");
        Medium        =   registrationPreferences.getString("Medium",		    "");
        Std        =   registrationPreferences.getString("Std",		    "");
        Div       =   registrationPreferences.getString("Div",		    "");
        Batch       =   registrationPreferences.getString("Batch",		    "");
        Rollno      =   registrationPreferences.getString("Rollno",	    "");
        Grno       =   registrationPreferences.getString("GrNo",		    "");
       Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        Log.i("Exam",mParam1);
        lLayout = new GridLayoutManager(getActivity(), 2);


        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_result);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        // Clears results kept from an earlier view of this same fragment, since onCreateView runs
        // again whenever the view is recreated.
        resultList.clear();



        new AsyncCallWS().execute();
        return v;



    }
    /**
     * status picks the success or fail icon; the OK handler is empty, and the dialog closes on tap
     * as AlertDialog buttons do.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new  AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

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
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override


        protected void onPreExecute() {
            super.onPreExecute();
            // Being offline only swaps the progress dialog for an alert; doInBackground still
            // runs, so the request is attempted either way.
            if (isInternetPresent) {

                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");

                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");

            } else {

                showAlertDialog(getActivity(), "No Internet Connection",
                        "You don't have internet connection.", false);
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try
            {



                ServiceSetPara ss = new ServiceSetPara();

                // Argument order matters: Type, UID, B_Code, Medium, Std, Div, Batch, Grno,
                // Rollno, the exam from newInstance, then the fixed Text and Results strings.
                jsonStr = ss.JSONGETRESULTS(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno,mParam1,"Text","Results");

                Log.i("RESULT",jsonStr);

                // A reply that is not a JSON array throws here and ends in the catch, so no new
                // adapter is set.
                JSONArray response = new JSONArray(jsonStr);
                // Built off the UI thread and only handed to resultList inside the Runnable, so
                // the list the adapter holds changes only on the main thread.
                final List<ResultItems> items = new ArrayList<>();

                if (resultList == null) {
                    resultList = new ArrayList<>();
                } else {

                    // Missing keys give empty strings through optString; an element that is not an
                    // object makes e null, and the resulting NullPointerException goes to the
                    // catch.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject e = response.optJSONObject(i);

                        ResultItems item = new ResultItems();

                        items.add(item);
                        item.setSubject(e.optString("Subject"));
                        item.setMarksobtained(e.optString("Marks_Obtained"));
                        item.setTotalmarks(e.optString("Total_Marks"));

                    }

                }
                // If the fragment is detached, getActivity returns null and this line throws; the
                // catch then finds no activity and shows nothing.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        resultList.clear();
                        resultList.addAll(items);
                        // Each load wraps resultList in a new adapter and sets it, which rebinds
                        // the whole grid.
                        adapter = new info.norvolor.gkclasses.results.RecyclerAdapter(getActivity(),resultList);
                        recyclerView.setAdapter(adapter);


                    }
                });

            }


            catch (Exception e) {
                Log.e("RESULT", "Results request failed", e);
                // Looked up once and checked, because the fragment may have been detached while
                // the request ran.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, "Unable to load results.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;

        }

        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();
            if(!jsonStr.equals(null))
            {
                Log.i("ADAPTER","BINDING AGAIN");


            }

            Log.i("SMG", "Login: Post Request Closed");
            if(result != null)
            {
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            }

        }

    }

}
