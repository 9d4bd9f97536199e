/*
 * Loads the classwork list for the ids stored in shared preferences and shows it in a
 * RecyclerView, keeping a SQLite copy for use without a connection. When a connection is present,
 * AsyncCallWS fetches JSON on a background thread and parses each object into a ClassworkItems and
 * into five parallel string lists. On the UI thread it then swaps the parsed items into
 * homeworkList, rewrites the cache through sqlite() and binds a new RecyclerAdapter. Without a
 * connection, Select_Rows fills the same homeworkList from the cache instead. sqlite() reads the
 * parallel lists by index, so they must be filled before it runs.
 */
package info.norvolor.gkclasses.classwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassworkFragment extends Fragment
{
    /**
     * Created and shown in onPreExecute only on the online path; dismissed from the UI-thread
     * runnables after the fetch succeeds or fails.
     */
    ProgressDialog progressDialog;

    ConnectionDetector cd;
    /**
     * Set once per view creation and not re-checked later; it decides between the network fetch
     * and the cached rows.
     */
    Boolean isInternetPresent = false;

    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    SQLiteDB sqlite_obj;
    /**
     * Shared by both load paths and passed by reference to the adapter, so the adapter shows
     * whatever this list holds at bind time.
     */
    private List<ClassworkItems> homeworkList = new ArrayList<>();

    String jsonStr;
    /**
     * Parallel lists: index k in each holds Subject, Description, Upload_By, Date_Issued and
     * Submission_Date of the k-th JSON object, and sqlite() walks them together using list1's
     * size.
     */
    List<String> list1,list2,list3,list4,list5;

    /**
     * Read from preferences with an empty-string default and passed to the web service as the
     * request parameters.
     */
    String Head,Subhead,Std,Batch;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs" ;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;


    public ClassworkFragment()
    {
        // Required empty public constructor
    }

    /**
     * The argument goes into the Bundle so it is restored if the system recreates the fragment;
     * onCreate reads it back.
     */
    public static ClassworkFragment newInstance(String param1)
    {
        ClassworkFragment fragment = new ClassworkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classwork, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Resets the stored "Dailycount" to 0 every time this view is created; commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Dailycount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);

        recyclerView = (RecyclerView) view.findViewById(R.id.cw_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list field outlives the view, so without this a recreated view would append the same
        // rows again.
        homeworkList.clear();

        // The online path also refreshes the cache, while the offline path only reads it.
        if (isInternetPresent)
        {
            new AsyncCallWS().execute();

        }
        else
        {
            Select_Rows();
        }

        return view;
    }


    /**
     * The OK button only closes the dialog; status chooses the success or the fail icon.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message, Boolean status)
    {

        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Set Dialog Title
        alertDialog.setTitle(title);

        // Set Dialog Message
        alertDialog.setMessage(message);

        // Set alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Show Alert Message
        alertDialog.show();
    }

    /**
     * Unlike showAlertDialog, OK here calls onBackPressed on the host activity, so confirming
     * leaves the screen.
     */
    @SuppressWarnings("deprecation")
    public void NoDataFound(Context context, String title, String message, Boolean status)
    {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Set Dialog Title
        alertDialog.setTitle(title);

        // Set Dialog Message
        alertDialog.setMessage(message);

        // Set alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getActivity().onBackPressed();
                    }
                });

        // Show Alert Message
        alertDialog.show();
    }

    /**
     * Replaces the whole cached table: every old row is deleted, then one row is inserted per
     * index of the parallel lists, which doInBackground fills together so they share one length.
     */
    private void sqlite()
        {
            sqlite_obj.open();
            sqlite_obj.Classwork_Delete();
            ClassworkItems i=new ClassworkItems();
            for(int k=0; k < list1.size(); k++)
            {
                sqlite_obj.Classwork_Insert(list1.get(k).toString(),list2.get(k).toString(),list3.get(k).toString(),list4.get(k).toString(),list5.get(k).toString());
            }
            sqlite_obj.close();
        }

    /**
     * Appends each cached row in cursor order; an empty table only logs, and no adapter is set, so
     * the list stays blank.
     */
    private void Select_Rows()
    {
        //Select All
        sqlite_obj.open();
        Cursor c = sqlite_obj.Classwork_Get();
        if (c.moveToFirst()) {
            do
            {
                DisplayClasswork(c);

            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        if (homeworkList.isEmpty())
        {
            Log.i("EMPTY", "SHOW TOAST");
        }
        else
        {
            adapter = new RecyclerAdapter(getActivity(),homeworkList);
            recyclerView.setAdapter(adapter);
        }

    }


    /**
     * Columns 0 to 4 are read in the same order that sqlite() passes them to Classwork_Insert; the
     * attachment is not among the five cached fields.
     */
    private void DisplayClasswork(Cursor c)
    {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ClassworkItems item = new ClassworkItems();
        // Adding before the setters is harmless because the list holds the same object that is
        // then filled.
        homeworkList.add(item);
        item.setSubject(c.getString(0));
        item.setDescription(c.getString(1));
        item.setPosted(c.getString(2));
        item.setUploaded(c.getString(3));
        item.setSubmission(c.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");

    }

        private class AsyncCallWS extends AsyncTask<String, Void, Void>
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The progress dialog is owned by this task and closed from the runnables in
                // doInBackground, not in onPostExecute.
                if (isInternetPresent)
                {
                    progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                }
                else
                {
                    Select_Rows();
                }

            }

            boolean failure = false;

            @Override
            protected Void doInBackground(String... params)
            {
                try
                {
                    ServiceSetPara serviceSetPara = new ServiceSetPara();
                    // A blocking network call, which is why it runs on the background thread; it
                    // passes the four ids and "Classwork".
                    jsonStr = serviceSetPara.JSONGETHOMEWORK(Head,Subhead,Std,Batch, "Classwork");

                    // New lists on each run, so sqlite() writes only the rows from this response.
                    list1 = new ArrayList<String>();
                    list2 = new ArrayList<String>();
                    list3 = new ArrayList<String>();
                    list4 = new ArrayList<String>();
                    list5 = new ArrayList<String>();

                    Log.i("RESULT", jsonStr);
                    // Throws if the response is not a JSON array, which sends control to the catch
                    // block and its toast.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // Items are built off the UI thread in this local list and only swapped into
                    // homeworkList on the UI thread, so the adapter never sees a partly filled
                    // list.
                    final List<ClassworkItems> items = new ArrayList<ClassworkItems>();

                    if (homeworkList == null)
                    {
                        homeworkList = new ArrayList<ClassworkItems>();
                    }
                    else
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // optJSONObject returns null for an element that is not an object; the
                            // following optString call then throws and the catch block handles it.
                            JSONObject e = jsonArray.optJSONObject(i);

                            ClassworkItems item = new ClassworkItems();
                            items.add(item);

                            // optString yields "" for a missing key, so a missing "Attatchment"
                            // just hides the attachment icon in the adapter.
                            item.setSubject(e.optString("Subject"));
                            item.setDescription(e.optString("Description"));
                            item.setPosted(e.optString("Upload_By"));
                            item.setUploaded(e.optString("Date_Issued"));
                            item.setSubmission(e.optString("Submission_Date"));
                            item.setAttachment(e.optString("Attatchment"));

                            // getString throws when a key is missing, so one object lacking any of
                            // these five keys aborts the whole load rather than skipping that
                            // object.
                            list1.add(e.getString("Subject"));
                            list2.add(e.getString("Description"));
                            list3.add(e.getString("Upload_By"));
                            list4.add(e.getString("Date_Issued"));
                            list5.add(e.getString("Submission_Date"));


                        }
                    }

                    // getActivity returns null once the fragment is detached, and then there is no
                    // UI to update.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        // The user has left the screen; the rows are still cached for the next visit.
                        if (!items.isEmpty()) sqlite();
                        return null;
                    }
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Clear and refill rather than reassign, so the list reference shared
                            // with the adapter stays the same object.
                            homeworkList.clear();
                            homeworkList.addAll(items);
                            // An empty response leaves the existing cache untouched and sets no
                            // adapter.
                            if (homeworkList.isEmpty())
                            {
                                Log.i("EMPTY", "SHOW TOAST");
                                progressDialog.dismiss();
                            }
                            else
                            {
                                // The cache is rewritten only when the response has at least one
                                // item; this runs on the UI thread.
                                sqlite();
                                progressDialog.dismiss();
                                adapter = new RecyclerAdapter(getActivity(),homeworkList);
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });

                }
                catch (Exception aE) {
                    // Reached for network, parsing and missing-key failures alike; the user sees
                    // the same toast in each case.
                    Log.e("ClassworkFragment", "Classwork fetch failed", aE);
                    final android.app.Activity activity = getActivity();
                    if (activity != null)
                    {
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Guarded because the dialog field is only assigned in
                                // onPreExecute on the online path.
                                if (progressDialog != null)
                                {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity, "Unable to load classwork.",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                return null;
            }

            protected void onPostExecute(String result)
            {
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
