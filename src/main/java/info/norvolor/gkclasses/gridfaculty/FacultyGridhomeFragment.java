/*
 * Shows the faculty home screen. It reads the signed-in faculty's username and name from the
 * MyPrefs shared preferences and puts them in the header, then wires three shortcut tiles and a
 * twelve-icon grid menu. Each tap replaces the content of R.id.frame in the host
 * MainActivityFaculty with another screen, except the last grid entry, which opens the app's store
 * listing. onCreateView must run before any click, because it loads the labels and builds the
 * adapter, and onResume restores the activity title each time the screen comes back.
 */
package info.norvolor.gkclasses.gridfaculty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SupportFragment;
import info.norvolor.gkclasses.adminbarchart.AdminBarchart;
import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.adminfeesreport.AdminFeesReportFragment;
import info.norvolor.gkclasses.adminholiday.AdminHolidayFragment;
import info.norvolor.gkclasses.adminlecture.AdminLectureFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.adminorgfees.AdminOrgFeesReport;
import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.chatadminlist.AdminChatListFragment;
import info.norvolor.gkclasses.emergencycircular.EmergencyCircularFragment;
import info.norvolor.gkclasses.fac_branck_selection.FacultyBranchSelectionFragment;
import info.norvolor.gkclasses.facbiometric.BiometricAttendFragment;
import info.norvolor.gkclasses.faclectures.LectFacultyFragment;
import info.norvolor.gkclasses.faculty_hw_cw.FacultyClassworkHomework;
import info.norvolor.gkclasses.facultyattendance.FacultyAttendance;
import info.norvolor.gkclasses.facultyleave.FacultyLeaveFragment;
import info.norvolor.gkclasses.gallery.GalleryFragment;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FacultyGridhomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FacultyGridhomeFragment extends Fragment {
    /**
     * Key under which newInstance stores its string and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * These four destinations are created once per instance of this screen and reused on every
     * click. Most other grid destinations are built fresh inside onItemClick.
     */
    LectFacultyFragment lectFacultyFragment = new LectFacultyFragment();
    String facultry_no,faculty_name;
    FacultyBranchSelectionFragment banch = new FacultyBranchSelectionFragment();
    BiometricAttendFragment attend = new BiometricAttendFragment();
    String[] gridViewString;
    AdminNoticeFragment adminnotice = new AdminNoticeFragment();
    FacultyClassworkHomework homework = new FacultyClassworkHomework();
    LinearLayout class_home;
    LinearLayout  inout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    FragmentTransaction fragmentTransaction;
    TextView TVClass,tvstdclass,tvstddiv;
    TextView TVGrno,TVDiv;
    Boolean isInternetPresent = false;
    private static final String PATH = "/data/data/info.norvolor.gkclasses/";
    private String mParam1;
    GridView androidGridView;
    LinearLayout linearLayout;
    String stdclass,stddiv,stdgrno,stdbatch;
    String Splashimage,Menu1,Menu2,Menu3,Overviewimage,Menu_Desc1,Menu_Desc2,Menu_Desc3;
    ConnectionDetector cd;
    RecyclerView recyclerView;
    String stdname,stdtype,jsonStr;
    /**
     * Icon i pairs with label i of faculty_grid_menu and with case i of the click switch.
     * Reordering one list without the others mismatches the tiles and their actions. The adapter
     * needs as many icons as there are labels.
     */
    int[] gridViewImageId = {
            R.drawable.agridthoughts,
            R.drawable.agridnotice,
            R.drawable.agridclickshare,
            R.drawable.agridremarks,
            R.drawable.agridstudent,
            R.drawable.agridfaculty,
            R.drawable.agridattendance,
            R.drawable.agridleave,
            R.drawable.agridmessage,
            R.drawable.agridemergency,
            R.drawable.gridsupport,
            R.drawable.gridrate,
    };
    public FacultyGridhomeFragment() {
    }

    /**
     * Arguments placed in the bundle are restored when the system recreates the fragment, which a
     * constructor parameter would not be. onCreate copies the value into mParam1.
     */
    public static FacultyGridhomeFragment newInstance(String param1) {
        FacultyGridhomeFragment fragment = new FacultyGridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the plain constructor there are no arguments, so mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.faculty_gride_view, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Keys that were never stored read as empty strings, so the header then shows blank text
        // instead of failing.
        facultry_no = registrationPreferences.getString("Username","");
        faculty_name = registrationPreferences.getString("Faculty Name","");
        // The label array decides how many cells the grid shows, since the adapter counts by it.
        gridViewString = getResources().getStringArray(R.array.faculty_grid_menu);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        class_home = (LinearLayout)v.findViewById(R.id.class_home);
        inout = (LinearLayout)v.findViewById(R.id.inout);
        linearLayout = (LinearLayout) v.findViewById(R.id.view_schedule);
        tvstdclass = (TextView)v.findViewById(R.id.tvstdclass);
        tvstddiv = (TextView)v.findViewById(R.id.tvstddiv);
        // The class and division text views are reused to show the faculty name and username.
        tvstdclass.setText(faculty_name);
        tvstddiv.setText(facultry_no);

        // The cast means clicks work only when the host is MainActivityFaculty; any other host
        // throws ClassCastException. No back-stack entry is added, so Back does not return here
        // through the fragment back stack.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, lectFacultyFragment);
                fragmentTransaction.commit();
            }
        });

        // Opens the branch-selection screen, reusing the banch instance on each tap.
        class_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, banch);
                fragmentTransaction.commit();
            }
        });

        // Opens the biometric attendance screen, reusing the attend instance.
        inout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, attend);
                fragmentTransaction.commit();
            }
        });

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // The adapter pairs the labels just loaded with the icon table by index.
        FacultyCustomGridViewActivity adapterViewAndroid = new FacultyCustomGridViewActivity(getActivity(), gridViewString,gridViewImageId );
        androidGridView=(GridView)v.findViewById(R.id.grid_view_image_text);
        // With 1-pixel spacing, the white grid background shows as thin lines between the cards.
        androidGridView.setBackgroundColor(Color.WHITE);
        androidGridView.setVerticalSpacing(1);
        androidGridView.setHorizontalSpacing(1);
        androidGridView.setScrollingCacheEnabled(false);
        androidGridView.setAdapter(adapterViewAndroid);
        // Routing uses only the position. The id argument is not read, and the adapter reports 0
        // for every item id anyway.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                FacultyGridhomeFragment message = new FacultyGridhomeFragment();
                AdminTodFragment adminTodFragment = new AdminTodFragment();
                AdminHolidayFragment adminHolidayFragment = new AdminHolidayFragment();
                AdminSearchStudent adminSearchStudent  = new AdminSearchStudent();
                AdminRemarksFragment adminRemarksFragment = new AdminRemarksFragment();
                AdminOrgFeesReport adminOrgFeesReport = new AdminOrgFeesReport();
                ViewSuggestionFragment adminSuggestion = new ViewSuggestionFragment();
                EmergencyCircularFragment emergencyCircular = new EmergencyCircularFragment();
                AdminClickShareFragment adminClickShareFragment = new AdminClickShareFragment();
                AdminBarchart adminGraphFragment = new AdminBarchart();
                AdminFeesReportFragment adminFeesReportFragment = new AdminFeesReportFragment();
                GalleryFragment galleryFragment  = new GalleryFragment();
                FacultyAttendance facultyAttendance = new FacultyAttendance();
                FacultyLeaveFragment facultyLeaveFragment = new FacultyLeaveFragment();
                AdminChatListFragment adminChatListFragment = new AdminChatListFragment();
                ViewEmergencyFragment viewEmergencyFragment = new ViewEmergencyFragment();
                SupportFragment   supportFragment = new SupportFragment ();
                AdminLectureFragment adminLectureFragment = new AdminLectureFragment();
                // This local shadows the field of the same name. Case 5 therefore opens a new
                // lecture fragment on each tap, while the view_schedule tile reuses the field
                // instance.
                LectFacultyFragment lectFacultyFragment = new LectFacultyFragment();
                // Cases 0 to 10 each replace the content area with one screen. Case 11 leaves the
                // app for the store, and any other position shows an error toast.
                switch (position) {
                    case 0:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminTodFragment);
                        fragmentTransaction.commit();
                        break;
                    case 1:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        // Uses the field instance created with this fragment rather than a new
                        // one, unlike the neighbouring cases.
                        fragmentTransaction.replace(R.id.frame, adminnotice);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminClickShareFragment);
                        fragmentTransaction.commit();
                        break;
                    case 3:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminRemarksFragment);
                        fragmentTransaction.commit();
                        break;
                    case 4:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminSearchStudent);
                        fragmentTransaction.commit();
                        break;
                    case 5:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lectFacultyFragment);
                        fragmentTransaction.commit();
                        break;
                    case 6:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, facultyAttendance);
                        fragmentTransaction.commit();
                        break;
                    case 7:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, facultyLeaveFragment);
                        fragmentTransaction.commit();
                        break;
                    case 8:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminChatListFragment);
                        fragmentTransaction.commit();
                        break;

                    case 9:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, viewEmergencyFragment);
                        fragmentTransaction.commit();
                        break;
                    case 10:
                        fragmentTransaction = ((MainActivityFaculty)getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, supportFragment);
                        fragmentTransaction.commit();
                        break;
                    case 11:
                        // A market: URI is handled by an installed app-store client. If none can
                        // take it, startActivity throws ActivityNotFoundException, which is caught
                        // and shown as a toast instead of crashing.
                        Uri uri = Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No app found to open the store",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Covers positions without a case, 12 and above.
                    default:
                        Toast.makeText(getActivity(), "Somethings Wrong",Toast.LENGTH_SHORT).show();
                }

            }
        });
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen resets the activity title to
        // the app name, replacing any title another screen set.
        String title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(title);
    }
}
