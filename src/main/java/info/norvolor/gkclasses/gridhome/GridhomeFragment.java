/*
 * Builds the student home screen: a header filled from the MyPrefs preferences, a profile photo,
 * and a grid of menu tiles whose taps open the other screens. onCreateView reads the tile labels,
 * the per-tile badge counts and the student details. It then either decodes the cached photo.jpg
 * from the app data directory or, when online, starts AsyncCallWS. That task asks ServiceSetPara
 * for the photo name, and downloadFile fetches it into the same file, posts the bitmap to the UI
 * thread and records the SrNo under PhotoSet, which the next onCreateView checks. The tile icons,
 * badge counts and switch cases line up by index, so position i means the same tile in all three.
 */
package info.norvolor.gkclasses.gridhome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.DailyActivity;
import info.norvolor.gkclasses.DevelopmentFragment;
import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.OverviewFragment;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.Solutions.SolutionsFragment;
import info.norvolor.gkclasses.SupportFragment;
import info.norvolor.gkclasses.Tests.TestsFragment;
import info.norvolor.gkclasses.attendance.BiometricAttendFragment;
import info.norvolor.gkclasses.bus.BusFragment;
import info.norvolor.gkclasses.exam.ExamFragment;
import info.norvolor.gkclasses.fees.FeesFragment;
import info.norvolor.gkclasses.fees.FeesGraphFragment;
import info.norvolor.gkclasses.gallery.GalleryFragment;
import info.norvolor.gkclasses.lecture.ViewPagerFragment;
import info.norvolor.gkclasses.lecturedaywise.LectdaywiseFragment;
import info.norvolor.gkclasses.marks_entry.MarksEntryFragment;
import info.norvolor.gkclasses.meal.MealFragment;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.notes.NoteswebnewFragment;
import info.norvolor.gkclasses.notes.WebAssignmentNewFragment;
import info.norvolor.gkclasses.notes.WebFeesFragment;
import info.norvolor.gkclasses.notice.NoticeFragment;
import info.norvolor.gkclasses.onlineTest.OnlineTestFragment2;
import info.norvolor.gkclasses.performancegraph.PerformanceFragment;
import info.norvolor.gkclasses.remarks.RemarksFragment;
import info.norvolor.gkclasses.results.ResultFragment;
import info.norvolor.gkclasses.studentupload.StudentUploadFragment;
import info.norvolor.gkclasses.suggestion.SuggestionFragment;
import info.norvolor.gkclasses.testattendance.TestAttendanceFragment;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyStudentFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity, because tile clicks cast getActivity() to it and replace the
 * view with id frame in its layout.
 */
public class GridhomeFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    GridView androidGridView;
    String[] gridViewString;
    /**
     * Connectivity snapshot taken once in onCreateView and never refreshed, so a connection gained
     * later does not trigger a photo fetch until the view is created again.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    FragmentTransaction fragmentTransaction;
    /**
     * Resource string that picks which lecture screen tile 5 opens; only the exact value Daywise
     * selects the day-wise screen.
     */
    String lecttype;
    ImageView profile;
    TextView TVStudentname,TVClass,TVDiv,TVGrno;
    String stdname,stdrollno,stdgrno,stdclass,stddiv,stdtype,stdbatch;
    ProgressDialog progressDialog;
    Bitmap Image;
    /**
     * Name of the private preferences file that holds the badge counts, the student details and
     * the PhotoSet marker.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String Menu1,Menu2,Menu3,Splashimage,Overviewimage;
    String Menu_Desc1,Menu_Desc2,Menu_Desc3;
    String B_Code;
    String jsonStr;
    String ID;
    String Photo;
    String std_uid;
    /**
     * SrNo of the student whose photo was last saved to photo.jpg, or empty if none has been
     * recorded; compared with ID to decide whether the local file belongs to the current student.
     */
    String Profile_Found;
    /**
     * App data directory with a trailing slash, assigned in onCreateView; downloadFile and
     * getThumbnail build their file paths from it, so they depend on the view having been created
     * first.
     */
    private String PATH;


    /**
     * Tile icons in grid order; entry i pairs with gridNotificationCount[i] and with case i of the
     * click switch, twenty entries in all. Positions 8 and 16 both use the result icon.
     */
    int[] gridViewImageId = {
            R.drawable.grid_overview,
            R.drawable.grid_notice,
            R.drawable.grid_fees,
            R.drawable.grid_daily,
            R.drawable.grid_calendar,
            R.drawable.grid_lecture,
            R.drawable.grid_exam,
            R.drawable.grid_testattendance,
            R.drawable.grid_result,
            R.drawable.grid_gallery,
            R.drawable.grid_notes,
            R.drawable.grid_emergency,
            R.drawable.grid_questions,
            R.drawable.grid_answer,
            R.drawable.grid_marks, R.drawable.grid_remarks,
            R.drawable.grid_result,
            R.drawable.grid_suggestion,
            R.drawable.grid_online_test,
            R.drawable.grid_support
    };

    /**
     * Badge count per tile, filled from preferences in onCreateView; sized 20 to match
     * gridViewImageId.
     */
    int[] gridNotificationCount = new int[20];
    RecyclerView recyclerView;


    /**
     * Resets the activity title to the app name each time this screen becomes active, replacing
     * any title set by a screen opened from the grid.
     */
    @Override
    public void onResume(){
        super.onResume();
        String title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(title);
    }

    public GridhomeFragment() {
    }



    /**
     * Passes param1 through the arguments bundle rather than a constructor, so the value survives
     * the framework recreating the fragment through the public no-argument constructor above.
     */
    public static GridhomeFragment newInstance(String param1) {
        GridhomeFragment fragment = new GridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created with the plain constructor instead of
        // newInstance, and mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View viewdach = inflater.inflate(R.layout.fragment_gridhome, container, false);




        // Tile labels come from the grid_menu array resource; the adapter pairs them by index with
        // the icon and count arrays.
        gridViewString = getResources().getStringArray(R.array.grid_menu);

        lecttype = getActivity().getResources().getString(R.string.lect_type);

        cd = new ConnectionDetector(getActivity());

        // Connectivity is read once here through the static check; the cd instance is created just
        // before it.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        // The editor kept here is used later by downloadFile's UI-thread step to save PhotoSet.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Activity.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        PATH = getActivity().getApplicationInfo().dataDir + "/";

        // Each badge count defaults to 0 when its key has never been written, so a fresh install
        // shows no badges. The keys follow tile order: index 4, for example, reads Attendancecount
        // and belongs to the biometric attendance tile that case 4 opens.
        gridNotificationCount[0] = registrationPreferences.getInt("Overviewcount", 0);

        gridNotificationCount[1] = registrationPreferences.getInt("Noticecount", 0);

        gridNotificationCount[2] = registrationPreferences.getInt("Feescount", 0);

        gridNotificationCount[3] = registrationPreferences.getInt("Dailycount", 0);

        gridNotificationCount[4] = registrationPreferences.getInt("Attendancecount", 0);

        gridNotificationCount[5] = registrationPreferences.getInt("Lecturecount", 0);

        gridNotificationCount[6] = registrationPreferences.getInt("Testschedulecount", 0);

        gridNotificationCount[7] = registrationPreferences.getInt("TestAttendancecount", 0);

        gridNotificationCount[8] = registrationPreferences.getInt("TestResultscount", 0);

        gridNotificationCount[9] = registrationPreferences.getInt("Gallerycount", 0);

        gridNotificationCount[10] = registrationPreferences.getInt("Notescount", 0);

        gridNotificationCount[11] = registrationPreferences.getInt("Emergencycount", 0);

        gridNotificationCount[12] = registrationPreferences.getInt("Uploadcount", 0);

        gridNotificationCount[13] = registrationPreferences.getInt("Answercount", 0);

        gridNotificationCount[14] = registrationPreferences.getInt("Markscount", 0);

        gridNotificationCount[15] = registrationPreferences.getInt("Remarkscount", 0);

        gridNotificationCount[16] = registrationPreferences.getInt("Performancecount", 0);

        gridNotificationCount[17] = registrationPreferences.getInt("Suggestioncount", 0);

        gridNotificationCount[18] = registrationPreferences.getInt("QuizCount", 0);

        gridNotificationCount[19] = registrationPreferences.getInt("Suportcount", 0);


        TVStudentname = (TextView) viewdach.findViewById(R.id.tvstdname);
        TVClass = (TextView) viewdach.findViewById(R.id.tvstdclass);
        TVDiv = (TextView) viewdach.findViewById(R.id.tvstddiv);
        TVGrno = (TextView) viewdach.findViewById(R.id.tvstdgrno);

        // Missing student details read as empty strings, so a fresh install shows labels such as
        // "Class: " with nothing after them.
        stdname = registrationPreferences.getString("Student Name", "");
        stdtype= registrationPreferences.getString("Type", "");
        stdclass = registrationPreferences.getString("Std_Name", "");
        stdbatch= registrationPreferences.getString("Batch_Name", "");
        std_uid= registrationPreferences.getString("GK_UID", "");
        Profile_Found= registrationPreferences.getString("PhotoSet", "");
        // SrNo identifies the student both as the web service parameter in AsyncCallWS and as the
        // value stored under PhotoSet.
        ID = registrationPreferences.getString("SrNo", "");

        Log.i("ID",ID);

        TVStudentname.setText(stdname);
        TVClass.setText("Class: "+stdclass);
        TVDiv.setText("Batch: "+stdbatch);
        TVGrno.setText("Student ID: "+std_uid);

        profile = (ImageView) viewdach.findViewById(R.id.imgprofile);

        // Expected location of the cached photo, the same path downloadFile writes to.
        File file = new File(PATH+"photo.jpg");

        Log.i("PATH", PATH+"photo.jpg");

        Log.i("Checking Img","start");


        // The photo is fetched from the network only when no usable local copy is known. That
        // means PhotoSet is not this student's SrNo, or it is but the file is gone. Either way a fetch happens
        // only if a connection was detected at view creation. Offline, the ImageView keeps its
        // layout default.
        if (Profile_Found.equals(ID)) {

            if (file.exists()) {

                Log.i("Img Found","Setting");

                // getThumbnail returns null if the file cannot be decoded, and that result goes
                // directly to the ImageView.
                Image = getThumbnail("photo.jpg");
                profile.setImageBitmap(Image);

            } else if (isInternetPresent) {
                new AsyncCallWS().execute();
            }
        }
        else
        {
            if (isInternetPresent) {
                new AsyncCallWS().execute();
            }
        }


        // The adapter receives the three per-tile arrays built above and is attached only after
        // the grid's spacing and background are set.
        CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(getActivity(),gridViewString,gridViewImageId,gridNotificationCount);
        androidGridView=(GridView) viewdach.findViewById(R.id.grid_view_image_text);
        androidGridView.setBackgroundColor(Color.WHITE);
        androidGridView.setVerticalSpacing(1);
        androidGridView.setHorizontalSpacing(1);
        androidGridView.setScrollingCacheEnabled(false);
        androidGridView.setAdapter(adapterViewAndroid);
        // Each tap creates fresh instances of every screen below and commits only the one that
        // matches the position, so a screen object is never reused from an earlier tap.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                DevelopmentFragment developmentFragment = new DevelopmentFragment();
                OverviewFragment overviewFragment = new OverviewFragment();
                NoticeFragment noticeFragment = new NoticeFragment();
                RemarksFragment remarksFragment = new RemarksFragment();
                ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
                ExamFragment examFragment = new ExamFragment();
                BiometricAttendFragment biometricAttendFragment = new BiometricAttendFragment();
                ResultFragment resultFragment = new ResultFragment();
                SuggestionFragment suggestionFragment = new SuggestionFragment();
                SupportFragment supportFragment = new SupportFragment();
                FeesFragment feesFragment = new FeesFragment();
                FeesGraphFragment graphfees = new FeesGraphFragment();
                BusFragment busFragment = new BusFragment();
                MealFragment mealFragment = new MealFragment();
                GridhomeFragment gridhomeFragment = new GridhomeFragment();
                GalleryFragment galleryFragment = new GalleryFragment();
                ViewEmergencyStudentFragment viewEmergencyStudentFragment = new ViewEmergencyStudentFragment();
                NotesFragment notesFragment = new NotesFragment();
                LectdaywiseFragment lectdaywiseFragment = new LectdaywiseFragment();
                TestAttendanceFragment testAttendanceFragment = new TestAttendanceFragment();
                StudentUploadFragment studentUploadFragment = new StudentUploadFragment();
                MarksEntryFragment marksEntryFragment = new MarksEntryFragment();
                SolutionsFragment solutionsFragment = new SolutionsFragment();
                PerformanceFragment performanceFragment = new PerformanceFragment();
                NoteswebnewFragment noteswebnewFragment = new NoteswebnewFragment();
                WebFeesFragment webfeesFragment = new WebFeesFragment();
                WebAssignmentNewFragment assignmentnewFragment = new WebAssignmentNewFragment();
                OnlineTestFragment2 onlineTestFragment2 = new OnlineTestFragment2();

                // Screens replace the content of the frame container in MainActivity, and none of
                // these transactions is added to the back stack. Because getActivity() is cast to
                // MainActivity, hosting this fragment in another activity throws
                // ClassCastException on the first tap.
                switch (position){
                    case 0:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, overviewFragment);
                        fragmentTransaction.commit();
                        break;
                    case 1:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, noticeFragment);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, feesFragment);
                        fragmentTransaction.commit();
                        break;
                    // The daily tile is the only one that starts a separate activity instead of
                    // swapping fragments.
                    case 3:
                        Intent in = new Intent(getActivity(), DailyActivity.class);
                        startActivity(in);
                        break;
                    case 4:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, biometricAttendFragment);
                        fragmentTransaction.commit();
                        break;
                    case 5:
                        // The comparison is case-sensitive: any other value, including daywise in
                        // lower case, opens the pager-based lecture screen.
                        if(lecttype.equals("Daywise"))
                        {
                            fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lectdaywiseFragment);
                            fragmentTransaction.commit();
                        }
                        else {
                            fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, viewPagerFragment);
                            fragmentTransaction.commit();
                        }
                        break;
                    case 6:
                        // Test schedule and test results share TestsFragment. The argument given
                        // to newInstance, Schedule here and Results in case 8, chooses which of
                        // the two it shows.
                        Fragment test_sch = TestsFragment.newInstance("Schedule");
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, test_sch);
                        fragmentTransaction.commit();
                        break;
                    case 7:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, testAttendanceFragment);
                        fragmentTransaction.commit();
                        break;
                    case 8:
                        Fragment test_result = TestsFragment.newInstance("Results");
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, test_result);
                        fragmentTransaction.commit();
                        break;
                    case 9:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, galleryFragment);
                        fragmentTransaction.commit();
                        break;

                    case 10:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, assignmentnewFragment);
                        fragmentTransaction.commit();
                        break;

                    case 11:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, viewEmergencyStudentFragment);
                        fragmentTransaction.commit();
                        break;

                    case 12:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, studentUploadFragment);
                        fragmentTransaction.commit();
                        break;

                    case 13:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, solutionsFragment);
                        fragmentTransaction.commit();
                        break;

                    case 14:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, marksEntryFragment);
                        fragmentTransaction.commit();
                        break;

                    case 15:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, remarksFragment);
                        fragmentTransaction.commit();
                        break;

                    case 16:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, performanceFragment);
                        fragmentTransaction.commit();
                        break;

                    case 17:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, suggestionFragment);
                        fragmentTransaction.commit();
                        break;
                        case 18:
                            fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, onlineTestFragment2);
                            fragmentTransaction.commit();
                            break;
                    case 19:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, supportFragment);
                        fragmentTransaction.commit();
                        break;



                    // Reached only for positions outside 0 to 19, that is, if the grid shows more
                    // tiles than the twenty handled here.
                    default:
                        Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        return viewdach;
    }

    // Looks up the student's photo name and downloads the photo

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent){
            }
        }
        /**
         * Runs off the main thread, so the web service call and the download below do not block
         * the UI.
         */
        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara objservice = new ServiceSetPara();

                // The SrNo is sent as the lookup key with the GetPhoto operation; the raw reply is
                // kept in the jsonStr field and must parse as a JSON array.
                jsonStr = objservice.JSONGETSTDPHOTO(ID, "GetPhoto");

                JSONArray jsonArray = new JSONArray(jsonStr);

                Log.i("Arr Length",String.valueOf(jsonArray.length()));

                // An empty array skips the download entirely, leaving the ImageView and PhotoSet
                // unchanged.
                if (jsonArray.length() > 0) {


                    // Photo is overwritten on each pass, so only the last name is used: a reply
                    // with entries a.jpg and b.jpg downloads b.jpg.
                    for(int i = 0; i < jsonArray.length(); i++)

                    {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Photo =jsonObject.getString("Photo");

                    }




                    // The base address comes from the gkclasses.server system property, with a
                    // built-in fallback. Whatever the server-side name, the file is always saved
                    // as photo.jpg, overwriting any earlier student's copy.
                    downloadFile(System.getProperty("gkclasses.server", "http://support.school.example") + "/Documents/Student/Photos/"+ Photo, "photo.jpg");
                }

                new Thread(new Runnable() {


                    public void run() {

                    }
                }).start();
            } catch (Exception e) {
                // Any failure, such as unparsable JSON or a missing Photo key, is only logged; the
                // user sees nothing and PhotoSet keeps its old value.
                Log.e("While Calling  Service", e.toString());
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Does no UI work; the photo is applied from downloadFile's own runOnUiThread call
            // instead.
            Log.i("gk", "Login: Post Request Closed");
        }

    }


    /**
     * Called from AsyncCallWS on its background thread; menu is the full URL and filename is the
     * name inside PATH. It blocks until the whole response body is written, then posts the decode
     * and the PhotoSet update to the UI thread.
     */
    void downloadFile(String menu,String filename){
        try{

            Log.i("Menu",menu);

            Log.i("Filename",filename);

            URL url = new URL(menu);
            // openConnection does not contact the server; connect() below does. getInputStream
            // then throws IOException for an HTTP error status, which lands in the IOException
            // handler.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.i("URL","Open");
            urlConnection.setRequestMethod("GET");
            // No request body is sent, as for a plain GET.
            urlConnection.setDoOutput(false);
            Log.i("URL","close");
            urlConnection.connect();
            Log.i("URL","Connected");
            Log.i("Downloading",PATH);
            Log.i("Downloading",filename);
            File SDCardRoot =new File(PATH, filename);
            Log.i("SUCESS","FILE STORED");
            // Both streams close when the block ends, whether or not copying succeeds, and the
            // finally then releases the connection.
            try (FileOutputStream fileOutput = new FileOutputStream(SDCardRoot);
                 InputStream inputStream = urlConnection.getInputStream()) {
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read returns -1 at end of stream. Each pass copies at most 1024 bytes, so a
                // 2500-byte photo takes passes of 1024, 1024 and 452 bytes.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
            } finally {
                urlConnection.disconnect();
            }
            // The bitmap is decoded and PhotoSet is set to the SrNo only after the whole file has been
            // written. On a failed download PhotoSet keeps its old value, and the next
            // onCreateView tries again.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.i("Start","View Thread");

                    // Decoded from the file just written; views may only be touched here on the UI
                    // thread, not on the background thread.
                    Image = getThumbnail("photo.jpg");
                    profile.setImageBitmap(Image);

                    // With PhotoSet == this SrNo and the file present, later views load the local copy
                    // and skip the network call.
                    registerationPrefsEditor.putString("PhotoSet", ID);
                    // commit writes synchronously, so the marker is stored before this runnable
                    // returns.
                    registerationPrefsEditor.commit();

                }
            });

        }catch (MalformedURLException e) {
            // MalformedURLException extends IOException, so its handler must come before the
            // IOException one; both print the stack trace as well as calling showError.
            showError("Error : MalformedURLException " + e);
            e.printStackTrace();
        }
        catch (IOException e) {
            showError("Error : IOException " + e);
            e.printStackTrace();
        }
        catch (Exception e) {
            // Catches anything else, such as a runtime exception; its message assumes a connection
            // problem whatever the cause.
            showError("Error : Please check your internet connection " + e);
        }
    }


    /**
     * Posts the message to the UI thread, where it is only written to the log; no message is shown
     * to the user.
     */
    void showError(final String err){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("Error", err);


            }
        });
    }

    /**
     * Returns a bitmap decoded from PATH plus filename, or from the fallback below, or null when
     * neither can be read; callers pass the result straight to the ImageView.
     */
    public Bitmap getThumbnail(String filename) {
        Bitmap thumbnail = null;
        try {
            // decodeFile returns null rather than throwing when the file is missing or is not an
            // image, and that null is what triggers the fallback below.
            thumbnail = BitmapFactory.decodeFile(PATH + "/" + filename);
        } catch (Exception ex) {
            Log.i("INTERNAL STORAGE ERROR","ERROR");
        }
        // Fall back to the app's private files directory
        if (thumbnail == null) {
            try {
                // If the file is missing here, FileInputStream throws FileNotFoundException, which
                // is caught below, so the method returns null.
                File filePath = getActivity().getFileStreamPath(filename);
                FileInputStream fi = new FileInputStream(filePath);
                thumbnail = BitmapFactory.decodeStream(fi);
            } catch (Exception ex) {
                Log.i("EXTERNAL STORAGE ERROR","ERROR");
            }
        }
        return thumbnail;

    }





}
