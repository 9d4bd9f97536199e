/*
 * Shows the admin home screen inside a MainActivityAdmin host. onCreateView reads the saved admin
 * name and branch from the "MyPrefs" preferences into a header, then fills a grid from the
 * admin_grid_menu string array paired with a fixed icon list. A tap on a cell uses its position to
 * pick a destination. Most positions replace the host's R.id.frame container with another
 * fragment, one opens a separate activity, and one sends the user to the store listing. onResume
 * resets the activity title each time the screen comes back.
 */
package info.norvolor.gkclasses.gridadmin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SupportFragment;
import info.norvolor.gkclasses.admin_home_class.HomeworkClasswork;
import info.norvolor.gkclasses.admin_home_class.HomeworkClassworkActivity;
import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.gkclasses.adminholiday.AdminHolidayFragment;
import info.norvolor.gkclasses.adminlecture.AdminLectureFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.adminorgfees.AdminOrgFeesReport;
import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.adminviewlectures.ViewLecturesFilterFragment;
import info.norvolor.gkclasses.emergencycircular.EmerCircularNewFragment;
import info.norvolor.gkclasses.emergencycircular.EmergencyCircularFragment;
import info.norvolor.gkclasses.network.ConnectionDetector;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AdminGridhomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdminGridhomeFragment extends Fragment {

    /**
     * Session values are filled from preferences in onCreateView, and each one is an empty string
     * when its key has never been saved.
     */
    String UID,B_Code,Type,B_Name,Medium,Org_name,Admin_name,Admin_ID,stdtype,stdname, Thoughts, Splashimage, Overviewimage;

    RecyclerView recyclerView;
    ConnectionDetector cd;
    String stdclass;
    String stddiv;
    String stdbatch;
    String stdgrno;
    String stdrollno;

    /**
     * Connectivity is sampled once, when the view is created, and is not refreshed afterwards.
     */
    Boolean isInternetPresent = false;
    String selectedmedium,jsonStr,jsonStrmedium;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    GridView androidGridView;
    String[] gridViewString;
    TextView TVStudentname,TVClass,TVSID,TVDiv,TVGrno;
    /**
     * This is the same preferences file name that the adapter declares, so both classes point at
     * one store.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    // Essentials for Shared Preferences
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String Menu1,Menu_Desc1,Menu2,Menu_Desc2,Menu3,Menu_Desc3;
    FragmentTransaction fragmentTransaction;
    private final String PATH = "/data/data/info.norvolor.gkclasses/";
    public AdminGridhomeFragment() {
        // Required empty public constructor
    }
    /**
     * Each time this fragment resumes, the title goes back to the app name, whatever an earlier
     * screen showed.
     */
    public void onResume() {
        super.onResume();
        String title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(title);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminGridhomeFragment.
     */
    public static AdminGridhomeFragment newInstance(String param1) {
        // param1 goes into the arguments bundle rather than a field, so the framework keeps it
        // when it recreates the fragment, and onCreate reads it back.
        AdminGridhomeFragment fragment = new AdminGridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor, and mParam1
        // then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    // GridView View
    int[] gridViewImageId = {R.drawable.agridthoughts,
            R.drawable.agridnotice,R.drawable.agridholiday,R.drawable.agridremarks,R.drawable.agridfaculty,R.drawable.agridsuggestion,R.drawable.agridemergency,R.drawable.agridclickshare,R.drawable.agridfaculty,R.drawable.ic_cw,R.drawable.gridsupport,R.drawable.gridrate};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.admin_fragment_gridhome, container, false);
        TVClass = (TextView) view.findViewById(R.id.tvstdclass);
        TVDiv = (TextView) view.findViewById(R.id.tvstddiv);
        TVGrno = (TextView) view.findViewById(R.id.tvstdgrno);

        // Preferences are read here, on every view creation, so the header reflects whatever
        // values are saved at that moment.
        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.registerationPrefsEditor = registrationPreferences.edit();
        gridViewString = getResources().getStringArray(R.array.admin_grid_menu);

        cd = new ConnectionDetector(getActivity());
        // get Internet status
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // If login data was never stored, these are empty strings, and the header then reads
        // "Branch : " followed by nothing.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");

        // The admin name is shown in the view whose ID is tvstdclass, and the branch name in the
        // one whose ID is tvstddiv.
        TVClass.setText(Admin_name);
        TVDiv.setText("Branch : " + B_Name);

// Grid Views Object Intialization
        AdminCustomGridViewActivity adapterViewAndroid = new AdminCustomGridViewActivity(getActivity(), gridViewString, gridViewImageId);
        androidGridView = (GridView) view.findViewById(R.id.grid_view_image_text);
        // A spacing of 1 px leaves a thin gap between the rounded cells.
        androidGridView.setVerticalSpacing(1);
        androidGridView.setHorizontalSpacing(1);
        androidGridView.setScrollingCacheEnabled(false);
        androidGridView.setAdapter(adapterViewAndroid);

        // Each tap creates a fresh instance of every destination fragment before the switch runs.
        // Only the instance matching the tapped position is committed.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdminGridhomeFragment adminGridhomeFragment= new AdminGridhomeFragment();
                 AdminTodFragment adminTodFragment= new AdminTodFragment();
                 AdminNoticeFragment   adminNoticeFragment= new AdminNoticeFragment();
                 AdminHolidayFragment adminHolidayFragment= new AdminHolidayFragment();
                AdminSearchStudent adminSearchStudent= new AdminSearchStudent();
                AdminRemarksFragment adminRemarksFragment= new AdminRemarksFragment();
                AdminOrgFeesReport adminOrgFeesReport= new AdminOrgFeesReport();
                ViewSuggestionFragment viewSuggestionFragment= new ViewSuggestionFragment();
                EmergencyCircularFragment emergencyCircularFragment= new EmergencyCircularFragment();
                 AdminClickShareFragment adminClickShareFragment= new AdminClickShareFragment();
                FacultyLeaveAction facultyLeaveAction= new FacultyLeaveAction();
                SupportFragment supportFragment= new SupportFragment();
                AdminLectureFragment adminLectureFragment= new AdminLectureFragment();
                EmerCircularNewFragment emerCircularNewFragment= new EmerCircularNewFragment();
                ViewLecturesFilterFragment viewLecturesFilterFragment= new ViewLecturesFilterFragment();
                HomeworkClasswork homeworkClasswork = new HomeworkClasswork();

                // The case order mirrors the icon order. For example, position 0 is the thoughts
                // icon opening AdminTodFragment, position 6 is the emergency icon opening
                // EmerCircularNewFragment, and positions 4 and 8 (both with the faculty icon) open
                // the lecture screen and the lecture filter.
                switch (position){
                    case 0:
                        // The cast requires the host activity to be a MainActivityAdmin, or it
                        // throws ClassCastException. replace takes out whatever is in R.id.frame,
                        // including this grid. The transaction is never added to the back stack,
                        // so the back button does not pop it to return here.
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminTodFragment);
                        fragmentTransaction.commit();
                        break;

                    case 1:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminNoticeFragment);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminHolidayFragment);
                        fragmentTransaction.commit();
                        break;
                    case 3:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminRemarksFragment);
                        fragmentTransaction.commit();
                        break;
                        case 4:
                            fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, adminLectureFragment);
                            fragmentTransaction.commit();
                            break;
                            case 5:
                                fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.frame, viewSuggestionFragment);
                                fragmentTransaction.commit();
                                break;
                                case 6:
                                    fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frame, emerCircularNewFragment);
                                    fragmentTransaction.commit();
                                    break;
                                    case 7:
                                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.frame, adminClickShareFragment);
                                        fragmentTransaction.commit();
                                        break;
                                        case 8:
                                            fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.frame, viewLecturesFilterFragment);
                                            fragmentTransaction.commit();
                                            break;
                    case 9:
                        // Homework and classwork open as a separate activity instead of a fragment
                        // swap, so this grid stays in the frame underneath.
                        startActivity(new Intent(getContext(), HomeworkClassworkActivity.class));

                        break;
                        case 10:
                            fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, supportFragment);
                            fragmentTransaction.commit();

                            break;
                            case 11:
                                //rateapp
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // The market: scheme is handled only by a store app. When none is
                                // installed, startActivity throws ActivityNotFoundException, and
                                // the catch shows a toast instead of crashing.
                                i.setData(Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getActivity(), "No app found to open the store",Toast.LENGTH_SHORT).show();
                                }
                            break;
                    default:
                        // Any position without a case only shows this toast and does not navigate.
                        Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        return view;
    }
}
