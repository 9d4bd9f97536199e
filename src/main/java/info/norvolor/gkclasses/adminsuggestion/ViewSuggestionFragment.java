/*
 * Shows the suggestions for the stored login, fetched from a web service when a connection is
 * detected and otherwise read from a local SQLite cache. onCreateView reads UID and BCode from
 * shared preferences, then either starts AsyncCallWS or calls Select_Rows. The task parses the
 * JSON reply into viewsuggestionList and into ten parallel string lists. It then, on the UI
 * thread, writes those lists into the cache through sqlite() and binds the list to a
 * RecyclerAdapter. Both paths fill the same viewsuggestionList field, which onCreateView clears
 * first.
 */
package info.norvolor.gkclasses.adminsuggestion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ViewSuggestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewSuggestionFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    ConnectionDetector cd;
    /**
     * Read once in onCreateView to choose the network or cache path; it is not checked again while
     * the fragment lives.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    /**
     * Created in onPreExecute and dismissed by each runnable that doInBackground posts, on success
     * and on failure alike.
     */
    ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * jsonStr holds the raw web-service reply. Type, UID and B_Code are filled from preferences in
     * onCreateView, and UID and B_Code are the request parameters.
     */
    String jsonStr,Type,UID,B_Code,Std,Div,Batch,Medium,Rollno;

    RecyclerView recyclerView;
    /**
     * Shared between threads: the background task appends parsed items, and the UI thread then
     * hands this same instance to the adapter.
     */
    private List<ViewsuggestionItems> viewsuggestionList =new ArrayList<>();
    TextView Message;
    private RecyclerAdapter adapter;

    /**
     * Parallel lists, one per cached column: index i of every list belongs to the same suggestion,
     * and sqlite() writes them row by row, so all ten must grow together. They are created anew at
     * the start of each fetch.
     */
    List<String> list1,list2,list3,list4,list5,list6,list7,list8,list9,list10;
    private String mParam1;

    public ViewSuggestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever this fragment returns to the
        // foreground.
        String Title =getActivity().getResources().getString(R.string.admin_viewsuggestion);
        getActivity().setTitle(Title);

    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ViewSuggestionFragment.
     */
    public static ViewSuggestionFragment newInstance(String param1) {
        // The value travels in the arguments bundle, which the system keeps when it recreates the
        // fragment; onCreate reads it back into mParam1.
        ViewSuggestionFragment fragment = new ViewSuggestionFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.admin_viewsuggestion, container, false);
        registrationPreferences =getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor =registrationPreferences.edit();
        Message = (TextView) view.findViewById(R.id.tvmsg);
        sqlite_obj = new SQLiteDB(getActivity());
// INITIALIZE THE OBJECT
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
// Getting Data From Registration Preference
        Type=  registrationPreferences.getString("Type" ,"");
        UID=  registrationPreferences.getString("UID" ,"");
        B_Code= registrationPreferences.getString("BCode" ,"");
        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
// GET A ID'S
        recyclerView= (RecyclerView) view.findViewById(R.id.viewsuggestion_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The list is a field that outlives the view; without this clear, coming back to the
        // fragment would append a second copy of every row.
        viewsuggestionList.clear();
// CHECK THE NETWORK
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {

// SHOW DATA FROM SQLITE DATABASE
            Select_Rows();

        }
        return view;
    }

    /**
     * Replaces the whole cache with the latest fetch: every stored suggestion is deleted, then one
     * row is inserted per index of the parallel lists. It runs on the UI thread after a fetch that
     * produced rows, or on the worker thread when the activity is already gone.
     */
    private void  sqlite()
    {

        sqlite_obj.open();
        sqlite_obj.Viewsuggestion_Delete();
        ViewsuggestionItems obj = new ViewsuggestionItems();
        // list1's size gives the row count; for example, a reply of 3 objects gives i = 0, 1, 2
        // and three inserts, each taking the i-th entry of every list.
        for (int i=0;i<list1.size() ;i++) {
            sqlite_obj.Viewsuggestion_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(),
                    list4.get(i).toString(), list5.get(i).toString(),
                    list6.get(i).toString(), list7.get(i).toString(), list8.get(i).toString(),
                    list9.get(i).toString(), list10.get(i).toString());
        }
        sqlite_obj.close();

    }

    /**
     * Offline path: loads each cached row through DisplaySuggestion and binds an adapter only when
     * at least one row exists. Message is not touched here, unlike the online empty case.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Cursor c = sqlite_obj.Viewsuggestion_Get();
        // moveToFirst returns false on an empty cursor, so the do-while is skipped instead of
        // reading columns from no row.
        if (c.moveToFirst()) {
            do {
                DisplaySuggestion(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

// DATA FROM SQLITE DATABASE
        if (viewsuggestionList.isEmpty())
        {
            Log.i("EMPTY","SHOW TOAST");
        }
        else {
            adapter = new RecyclerAdapter(getActivity(), viewsuggestionList);
            //Binding data to the Adapter
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Maps one cursor row to an item by column position. Positions 0–9 are read in the same order
     * that sqlite() passes list1–list10, from subject to status, so the insert and this read must
     * change together. Std_id and Batch_Id are not cached, so items loaded offline carry neither.
     */
    private void DisplaySuggestion(Cursor c)
    {
        Log.i("OFFLINE MODE","GETTING DATA START");
        ViewsuggestionItems con=new ViewsuggestionItems();
        viewsuggestionList.add(con);
        con.setSubject( c.getString( 0));
        con.setDescription( c.getString( 1));
        con.setPosted( c.getString( 2));
        con.setUploaded( c. getString(3));
        con.setGrno( c.getString( 4));
        con.setRollno( c.getString( 5));
        con.setStd( c.getString(6));
        con.setBatch( c. getString( 7));
        con.setSuggid( c.getString( 8));
        con.setStatus( c.getString( 9));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }


    /**
     * Fetches the suggestions off the main thread. doInBackground posts each of its own UI changes
     * to the activity through runOnUiThread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // Shown before the request starts, so the user sees progress during the blocking
                // call.
                progressDialog = new ProgressDialog(
                        getActivity(),
                        R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");

                progressDialog.show();
            }
            else
            {
                Select_Rows();

            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin service = new ServiceSetAdmin();
                // Blocking network call on the worker thread. A reply that is not a JSON array
                // makes the JSONArray constructor throw, which ends in the catch below.
                jsonStr = service.JSONGETSUGGESTION(UID, B_Code,"GetSuggestions");
                // Fresh lists on each fetch, so entries from an earlier run are never written to
                // the cache again.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                list8 = new ArrayList<String>();
                list9 = new ArrayList<String>();
                list10 = new ArrayList<String>();
                Log.i("RESULT",jsonStr);
                JSONArray jsonarray = new JSONArray(jsonStr);

                if (viewsuggestionList == null)
                {
                    viewsuggestionList = new ArrayList<ViewsuggestionItems>();
                }
                else {

                    ViewsuggestionItems objs;
                    for(int objIndex=0; objIndex<jsonarray.length();objIndex++) {
                        // optJSONObject gives null for an element that is not an object; the
                        // optString call on it then throws and control goes to the catch.
                        JSONObject jsonobject = jsonarray.optJSONObject(objIndex);
                        objs = new ViewsuggestionItems();
                        // The item is appended before its fields are set; the list holds the same
                        // reference, so the setters below still reach it.
                        viewsuggestionList.add(objs);

                        // optString gives "" for an absent key. The getString calls below throw
                        // instead, so except for Batch every key must be present. A thrown
                        // exception goes to the catch below, which posts its own UI runnable
                        // instead.
                        objs.setSubject( jsonobject.optString( "Subject" ));
                        objs.setDescription( jsonobject.optString( "Suggestions" ));
                        objs.setPosted( jsonobject.optString( "Name" ));
                        objs.setUploaded( jsonobject.optString( "Uploaded_On" ));
                        objs.setGrno( jsonobject.optString( "Gr_No" ));
                        objs.setRollno( jsonobject.optString( "Roll_No" ));
                        objs.setStd( jsonobject.optString( "Std" ));
                        objs.setBatch( jsonobject.optString( "Batch" ));
                        objs.setSuggid( jsonobject.optString( "Sr_No" ));
                        objs.setStatus( jsonobject.optString( "Revert_Status" ));
                        objs.setStd_id( jsonobject.optString( "Std_Id" ));
                        objs.setBatch_Id( jsonobject.optString( "Batch_Id" ));


                        // These follow the order of the setters above, but Std_Id and Batch_Id
                        // have no list, so they never reach the cache.
                        list1.add(jsonobject.getString("Subject"));
                        list2.add(jsonobject.getString("Suggestions"));
                        list3.add(jsonobject.getString("Name"));
                        list4.add(jsonobject.getString("Uploaded_On"));
                        list5.add(jsonobject.getString("Gr_No"));
                        list6.add(jsonobject.getString("Roll_No"));
                        list7.add(jsonobject.getString("Std"));
                        list8.add(jsonobject.optString("Batch"));
                        list9.add(jsonobject.getString("Sr_No"));
                        list10.add(jsonobject.getString("Revert_Status"));

                    }
                }
                // getActivity() returns null once the fragment is detached, which can happen while
                // the request is running.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!viewsuggestionList.isEmpty()) sqlite();
                    return null;
                }
                // Views may only be touched on the UI thread, so dismissing the dialog and binding
                // the adapter are posted there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty JSON array leaves the list empty. The cache is then not
                        // rewritten, so rows saved by an earlier fetch stay available offline.
                        if (viewsuggestionList.isEmpty())
                        {
                            Log.i("EMPTY","SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Store the fetched suggestions in the local database
                            sqlite();
                            // hiding the Dialog box
                            progressDialog.dismiss();
                            // A new adapter over the same list instance is bound on each
                            // successful fetch.
                            adapter = new RecyclerAdapter(getActivity(), viewsuggestionList);
                            //Binding data to the Adapter
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

            } catch (Exception e) {
                // Request, parse and missing-key failures all end here. Items appended before the
                // failure remain in viewsuggestionList, but no adapter is bound and the cache is
                // not rewritten.
                Log.e("GetSuggestions", "Loading suggestions failed", e);
                // Skipped when detached, because both the runnable's target and the Toast context
                // come from the activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Unable to load suggestions",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            // The task yields no value on any path, including after an exception.
            return null;
        }

        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null))
            {
                Log.i("ADAPTER", "BINDING AGAIN");
            }

            Log.i("SMG", "Login: Post Request Closed");

            if (result != null) {
                Toast.makeText(getActivity(), result,
                        Toast.LENGTH_LONG).show();
            }

        }

    }
}
