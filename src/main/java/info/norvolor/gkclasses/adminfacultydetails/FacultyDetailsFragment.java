/*
 * Shows one faculty member's profile, attendance and leave pages as swipeable tabs. newInstance
 * stores the faculty id in the arguments, and onCreate reads it back and builds the three tab
 * pages with it. onViewCreated then hands those pages to a ViewPager linked to the TabLayout. The
 * tab list must be filled in onCreate before onViewCreated uses it.
 */
package info.norvolor.gkclasses.adminfacultydetails;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.adminstudentdetails.ViewPagerAdapter;
import info.norvolor.gkclasses.facultyattendance.FacultyAttendance;
import info.norvolor.gkclasses.facultyinfo.AdminFacultyInfo;
import info.norvolor.gkclasses.facultyleavelist.FacultyLeaveList;
import info.norvolor.gkclasses.lecture.TabPagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed details of one faculty member (profile, attendance, leave), keyed by the faculty id.
 */
public class FacultyDetailsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Stays null when the fragment has no arguments; each tab page then receives null.
     */
    String Facid;
    private List<TabPagerItem> mTabs = new ArrayList<>();

    public FacultyDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the id in the arguments Bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static FacultyDetailsFragment newInstance(String param1) {
        FacultyDetailsFragment fragment = new FacultyDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Facid = getArguments().getString(ARG_PARAM1);
        }
        // The order of adding sets the tab order: profile first, leave last.
        mTabs.add(new TabPagerItem(getString(R.string.studenttab1), AdminFacultyInfo.newInstance(Facid)));
        mTabs.add(new TabPagerItem(getString(R.string.attendance), FacultyAttendance.newInstance(Facid)));
        mTabs.add(new TabPagerItem(getString(R.string.faculty_leave_app), FacultyLeaveList.newInstance(Facid)));
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.admin_facultydetails));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The limit equals the tab count, three here, so every page stays alive once created
        // instead of being rebuilt when swiped back to.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // setElevation exists only from API 21 (Lollipop), hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10f);
        }
        mSlidingTabLayout.setupWithViewPager(mViewPager);
    }
}
