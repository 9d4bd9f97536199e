/*
 * Shows online tests through Retrofit: a horizontal strip of subjects on top and a vertical list
 * of one subject's tests below it. onCreateView copies the Head, Subhead, Std and Batch IDs from
 * shared preferences into static fields, then getSubjects requests the subjects and binds them
 * through SubjectTopAdapter. The static getData fetches the tests for one subject ID and binds
 * them to the lower list. Because getData reads the static recyclerView and IDs, it works only
 * after onCreateView has run. Both requests are asynchronous, so their results are bound inside
 * the Retrofit callbacks.
 */
package info.norvolor.gkclasses.onlineTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.RetrofitWebServiceAccess.RetrofitInstance;
import info.norvolor.gkclasses.RetrofitWebServiceAccess.RetrofitInterface;
import info.norvolor.gkclasses.onlineTest.adapter.SubjectTopAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineTestFragment2 extends Fragment {

    //Strings
    private static String Head, Subhead, Std, Batch;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    //Seession Manager
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * Static so that the static getData can reach the views. They point at the most recently
     * created view.
     */
    private static  RecyclerView topRecyclerView, recyclerView;
    private static SubjectTopAdapter subjectAdapter;
    private static List<OnlineTestItems> subjectList;
    static OnlineTestRecyclerAdapter dataAdapter;
    static List<OnlineTestItems> dataList;

    public static String subId;

    @Override
    public void onResume() {
        super.onResume();
        String title = getActivity().getResources().getString(R.string.onlineTest);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_test, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_meal);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        topRecyclerView = view.findViewById(R.id.topRecyclerView);
        recyclerView = view.findViewById(R.id.meal_recycler_view);

        //Shared Preference
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        //GET DB DATA
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head", Head);
        Log.i("Subhead",Subhead );
        Log.i("Std", Std);
        Log.i("Batch", Batch);

        // Public and static, so other code can read or set the chosen subject. Each new view
        // starts it at "No".
        subId="No";
        //call webservices methods here
        getSubjects(getContext());
        return view;
    }
    //TO GET SUBJECT TOP
    public void getSubjects(Context context){

        // The horizontal layout makes the subjects scroll sideways as a strip above the tests.
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        RetrofitInterface anInterface = RetrofitInstance.getSeviceData();
        // Whatever the steps below, subjectList ends as a fresh empty list, so each call starts
        // with no subjects.
        subjectList = new ArrayList<>();
        subjectList.clear();

        subjectList=null;
        subjectList=new ArrayList<>();

        Log.d("onCreateView", "onCreateView: ");
        Log.d("Started", "Webservice");

        // Subjects are looked up by Head, Std and Batch. Subhead is not sent.
        Call<List<OnlineTestItems>> call = anInterface.OnlineTestSubject(Head, Std,Batch);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<List<OnlineTestItems>>() {

            @Override
            public void onResponse(Call<List<OnlineTestItems>> call, Response<List<OnlineTestItems>> response) {

                Log.d("Response Start", "Response Start");
                Log.d("Response Start 2", response.toString());
                // isSuccessful is true only for HTTP 2xx codes. Other codes are just logged and
                // the strip is left unchanged.
                if (response.isSuccessful()) {

                    Log.d("Response Success", "Response Success");
                    for (OnlineTestItems model : response.body()) {

                        subjectList.add(model);
                        Log.d("SubjectTopModel List", subjectList.toString());


                    }
                    Log.d("AdapterBind 1", "Started Binding adapter1");
                    Log.d(" list", subjectList.toString());
                    subjectAdapter = new SubjectTopAdapter(context, subjectList);
                    Log.d("AdapterBind 2", "Started Binding adapter2");
                    topRecyclerView.setAdapter(subjectAdapter);
                    Log.d("Sublist", subjectList.toString());

                } else {
                    Log.d("Response unsuccessful", "Response unsuccess");
                }
            }

            @Override
            public void onFailure(Call<List<OnlineTestItems>> call, Throwable t) {
                // Called for network or conversion errors, not for HTTP error codes.
                Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }
    //TO GET DATA USING SUB ID
    public static void getData(String subjectId, final Context context){


        // Uses the static recyclerView, so a view created by onCreateView must exist first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RetrofitInterface anInterface = RetrofitInstance.getSeviceData();

        // Each call builds a new list, so the previous subject's tests are replaced, not appended
        // to.
        dataList = new ArrayList<>();
        dataList.clear();

        dataList = null;

        dataList = new ArrayList<>();
        Log.d("courseSchedule list", dataList.toString());

        try {
            // The dialog is dismissed on every callback path: success, HTTP error and failure.
            final ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            // Sends subjectId together with Head, Std and Batch. Subhead is not part of this
            // request either.
            Call<List<OnlineTestItems>> call = anInterface.OnlineTest(Head, Std, Batch,subjectId);
            call.enqueue(new Callback<List<OnlineTestItems>>() {
                @Override
                public void onResponse(Call<List<OnlineTestItems>> call, Response<List<OnlineTestItems>> response) {

                    Log.d("Resopnse", "Response Start");
                    Log.d("Response2", response.toString());
                    if (response.isSuccessful()) {
                        Log.d("Response3", "Response Success");
                        for (OnlineTestItems model : response.body()) {

                            dataList.add(model);
                            Log.d("DataList", dataList.toString());

                        }

                        Log.d("AdapterBind1", "Started Binding adapter1");
                        dataAdapter = new OnlineTestRecyclerAdapter(context, dataList);
                        Log.d("AdapterBind1", "Started Binding adapter2");
                        recyclerView.setAdapter(dataAdapter);
                        progressDialog.dismiss();

                    } else {

                        Log.d("Response Failed", "Response unsuccess");
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<OnlineTestItems>> call, Throwable t) {
                    Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            // Catches only errors thrown while creating the dialog or queuing the call. Errors
            // during the request itself reach onFailure instead.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



}
