/*
 * Shows the student's daily work in three swipeable tabs, Homework, Classwork and Assignment, with
 * a tab strip bound to a ViewPager. The optional "Tab" extra picks which tab opens first. The
 * Assignment tab is built in this file. When online, it downloads the list in a background task
 * and rewrites the local Assignment table. When offline, it reads that table back. The fragment's
 * fields carry the registration ids from preferences into the task, and they carry the parsed list
 * back to the main thread, where it is shown.
 */
package info.norvolor.gkclasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import info.norvolor.gkclasses.classwork.ClassworkFragment;
import info.norvolor.gkclasses.homework.HomeworkFragment;
import info.norvolor.gkclasses.homework.HomeworkItems;
import info.norvolor.gkclasses.homework.RecyclerAdapter;
import info.norvolor.gkclasses.lecture.TabPagerItem;
import info.norvolor.gkclasses.lecture.ViewPagerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Daily work of the student: Homework, Classwork and Assignment tabs; extra "Tab" picks the first one. */
public class DailyActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Daily Work");
        // Resets the "Dailycount" value in the shared preferences to 0 each time this screen is
        // created.
        getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().putInt("Dailycount", 0).commit();

        // The order here sets the page index of each tab, and the name list used for the "Tab"
        // extra below must stay in the same order.
        List<TabPagerItem> mTabs = new ArrayList<>();
        mTabs.add(new TabPagerItem("Homework", new HomeworkFragment()));
        mTabs.add(new TabPagerItem("Classwork", new ClassworkFragment()));
        mTabs.add(new TabPagerItem("Assignment", new AssignmentFragment()));

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The limit equals the page count (3), so the ViewPager keeps all three pages alive. Each
        // fragment's view is therefore created when the screen opens, not on first swipe, so all
        // three loads start up front.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTabs));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(mViewPager);

        // indexOf gives -1 when the extra is missing or not one of the three names. For example,
        // "Assignment" gives 2 and "Homework" gives 0.
        int tab = Arrays.asList("Homework", "Classwork", "Assignment").indexOf(getIntent().getStringExtra("Tab"));
        // Index 0 is already the ViewPager's starting page, so only 1 or 2 need a move. A -1 is
        // ignored.
        if (tab > 0) {
            mViewPager.setCurrentItem(tab);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Assignment tab: the homework list shape filled from "Assignment", cached in the Assignment table. */
    public static class AssignmentFragment extends Fragment {

        /**
         * This list lives on the fragment instance, so it outlives a recreated view. It is filled
         * by either the database read or the background task.
         */
        private List<HomeworkItems> assignmentList = new ArrayList<HomeworkItems>();
        RecyclerView recyclerView;
        ProgressDialog progressDialog;
        SQLiteDB sqlite_obj;
        /**
         * These are filled in onCreateView and then read by AsyncCallWS on its worker thread, so
         * they must be set before the task is started.
         */
        String Head, Subhead, Std, Batch, jsonStr;

        public AssignmentFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            SharedPreferences registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            Head = registrationPreferences.getString("Head_ID", "");
            Subhead = registrationPreferences.getString("Subhead_ID", "");
            Std = registrationPreferences.getString("Std_ID", "");
            Batch = registrationPreferences.getString("Batch_ID", "");
            sqlite_obj = new SQLiteDB(getActivity());

            // The page is a bare RecyclerView created in code, with no layout file. It is returned
            // as the fragment's whole view.
            recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Clearing first keeps a recreated view from showing each entry twice, since the list
            // field persists across views.
            assignmentList.clear();
            // When online, the server is the source and the cache is refreshed. When offline, the
            // cached table is shown as it was last saved.
            if (ConnectionDetector.isConnectingToInternet()) {
                new AsyncCallWS().execute();
            } else {
                sqlite_obj.open();
                // The cursor columns are read by position, in the same order that
                // Assignment_Insert is given them: subject, description, posted by, issued date,
                // submission date.
                Cursor cursor = sqlite_obj.Assignment_Get();
                while (cursor.moveToNext()) {
                    HomeworkItems item = new HomeworkItems();
                    item.setSubject(cursor.getString(0));
                    item.setDescription(cursor.getString(1));
                    item.setPosted(cursor.getString(2));
                    item.setUploaded(cursor.getString(3));
                    item.setSubmission(cursor.getString(4));
                    // Attachments are never written to the table, so cached entries always show a
                    // blank attachment.
                    item.setAttachment("");
                    assignmentList.add(item);
                }
                cursor.close();
                sqlite_obj.close();
                // The offline path fills the adapter right away. The online path does this later,
                // in onPostExecute.
                recyclerView.setAdapter(new RecyclerAdapter(getActivity(), assignmentList));
            }
            return recyclerView;
        }

        /**
         * onPreExecute and onPostExecute run on the main thread and drive the dialog and the list.
         * doInBackground does the network call, the parsing and the database writes off the main
         * thread.
         */
        private class AsyncCallWS extends AsyncTask<String, Void, Void> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(String... params) {
                try {
                    // The last argument, "Assignment", selects the kind of record requested along
                    // with the four ids from preferences.
                    jsonStr = new ServiceSetPara().JSONGETASSIGNMENT(Head, Subhead, Std, Batch, "Assignment");
                    Log.i("RESULT", jsonStr);
                    // If the request or this parse throws, the database is never opened, so the
                    // previous cache is left untouched.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    sqlite_obj.open();
                    try {
                    // The old rows are removed before the new ones are inserted, so the table then
                    // holds only this response's entries. If a later element fails, the rows
                    // inserted before it stay.
                    sqlite_obj.Assignment_Delete();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        HomeworkItems item = new HomeworkItems();
                        item.setSubject(jsonobject.optString("Subject"));
                        item.setDescription(jsonobject.optString("Description"));
                        // The server fields map across names: "Upload_By" becomes the poster and
                        // "Date_Issued" becomes the uploaded date.
                        item.setPosted(jsonobject.optString("Upload_By"));
                        item.setUploaded(jsonobject.optString("Date_Issued"));
                        item.setSubmission(jsonobject.optString("Submission_Date"));
                        item.setAttachment(jsonobject.optString("Attatchment"));
                        assignmentList.add(item);
                        // Five of the six fields are saved, and the attachment is left out. This
                        // matches the blank attachment in the offline read.
                        sqlite_obj.Assignment_Insert(item.getSubject(), item.getDescription(), item.getPosted(), item.getUploaded(), item.getSubmission());
                    }
                    } finally {
                        // The close runs in finally, so the database is closed even when a row
                        // fails partway through the loop.
                        sqlite_obj.close();
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The adapter is set here, after the background work, so the list is only read on
                // the main thread once filling has stopped. On failure it shows whatever was
                // parsed before the error, possibly nothing.
                progressDialog.dismiss();
                recyclerView.setAdapter(new RecyclerAdapter(getActivity(), assignmentList));
            }
        }
    }
}
