/*
 * Lists the branches returned by the GetMedium call for a faculty member to pick from.
 * onCreateView sets up the RecyclerView, clears userList and, when connected, starts AsyncCallWS.
 * Its background step appends one BranchItems per JSON row to userList, and onPostExecute wraps
 * that list in the faculty_branch_selection RecyclerAdapter. The adapter is attached only after
 * loading ends, so the list is never shown while the background thread still writes to it.
 */
package info.norvolor.gkclasses.fac_branck_selection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.branchselection.BranchItems;
import info.norvolor.gkclasses.faculty_branch_selection.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Faculty's branch list; a tapped branch opens its class/home work form in R.id.frame. */
public class FacultyBranchSelectionFragment extends Fragment {
    ConnectionDetector cd;
    /**
     * Result of the connectivity check made once in onCreateView.
     */
    Boolean isInternetPresent = false;
    String jsonStr;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Kept as a field across view recreation, hence the clear in onCreateView before each load.
     */
    private List<BranchItems> userList = new ArrayList<BranchItems>();

    public FacultyBranchSelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Select Branch");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faculty_branch_selection, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView) view.findViewById(R.id.users_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without this, returning to the fragment would append a second copy of every branch.
        userList.clear();

        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // No request is made and no adapter is set, so the list stays blank.
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return view;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Unlike the progress dialog, this alert uses the default theme.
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

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set when the call or the parsing throws; rows parsed before the failure stay in
         * userList.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                // GetMedium is called with an empty first argument, and the raw reply is kept in
                // jsonStr.
                jsonStr = serviceSetAdmin.JSONGETMEDIUM("", "GetMedium");
                Log.i("Response Branches", jsonStr);
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, ending the loop
                    // through the catch; optString below returns an empty string for any missing
                    // key instead.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BranchItems userItems = new BranchItems();
                    userItems.setHead_id(jsonObject.optString("Head_Id"));
                    // The branch name comes from the "Medium" field.
                    userItems.setHead_name(jsonObject.optString("Medium"));
                    userItems.setHead_address(jsonObject.optString("Head_Address"));
                    userList.add(userItems);
                }
            } catch (Exception e) {
                Log.e("Branches", "GetMedium failed", e);
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Once the fragment is detached getActivity is null, so the method returns before
            // touching the dialog or views.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // The adapter is built even after a failure, showing any rows parsed so far, before
            // the error alert appears.
            adapter = new RecyclerAdapter(getActivity(), userList);
            recyclerView.setAdapter(adapter);
            if (failed) {
                showAlertDialog(getActivity(), "Error", "Could not load the branch list.", false);
            }
        }
    }
}
