/*
 * Shows one student's details as a row of swipeable tabs. The student key arrives as the fragment
 * argument. onCreate reads it and builds the tab list, picking the set of tabs by the host
 * activity the fragment is attached to. onViewCreated then hands that list to a ViewPagerAdapter
 * and links the tab strip to the pager. Because the list is filled in onCreate, it is ready before
 * the view exists; the host's title is set again on each resume.
 */
package info.norvolor.gkclasses.adminstudentdetails;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.adminstudentattendance.AdminStudentAttendance;
import info.norvolor.gkclasses.adminstudentinfo.AdminStudentInfo;
import info.norvolor.gkclasses.adminstudentlastseen.StudentlastseenFragment;
import info.norvolor.gkclasses.adminviewtestresults.ViewTestsFragment;
import info.norvolor.gkclasses.fees.FeesFragment;
import info.norvolor.gkclasses.remarks.RemarksFragment;
import info.norvolor.gkclasses.lecture.TabPagerItem;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the student key and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Holds the same argument value as mParam1; Srno is the one passed on to the info tab.
     */
    String Srno;
    private List<TabPagerItem> mTabs = new ArrayList<>();
    private String mParam1;

    public StudentDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the student key in the arguments bundle rather than a constructor, so it is still there
     * when the system recreates the fragment through the empty constructor.
     */
    public static StudentDetailsFragment newInstance(String param1) {
        StudentDetailsFragment fragment = new StudentDetailsFragment();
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
            Srno = getArguments().getString(ARG_PARAM1);
        }
        // Tabs are built here, before any view exists, so onViewCreated can size the pager from
        // mTabs. Each new instance starts with an empty list, so tabs are not added twice.
        createTabPagerItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is put back after another screen has changed it.
        String temp = this.getActivity().getResources().getString(R.string.admin_studentdetails);
        this.getActivity().setTitle(temp);
    }

    /**
     * An admin host gets six tabs. A faculty host gets the same tabs minus the fees tab, five in
     * all. Any other host gets none, which leaves an empty pager. Only the first tab receives the
     * student key; the others get fixed strings.
     */
    private void createTabPagerItem() {
        if (getActivity() instanceof MainActivityAdmin) {
            mTabs.add(new TabPagerItem(getString(R.string.studenttab1), AdminStudentInfo.newInstance(Srno)));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab2), ViewTestsFragment.newInstance("Results")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab3), RemarksFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab4), AdminStudentAttendance.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab5), FeesFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab6), StudentlastseenFragment.newInstance("")));
        }else if(getActivity() instanceof MainActivityFaculty){
            mTabs.add(new TabPagerItem(getString(R.string.studenttab1), AdminStudentInfo.newInstance(Srno)));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab2), ViewTestsFragment.newInstance("Results")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab3), RemarksFragment.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab4), AdminStudentAttendance.newInstance("")));
            mTabs.add(new TabPagerItem(getString(R.string.studenttab6), StudentlastseenFragment.newInstance("")));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps every page alive once loaded, e.g. six tabs give a
        // limit of six, so swiping never destroys a page. With no tabs, ViewPager falls back to
        // its minimum of one.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than to the activity's.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        final TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);


        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10f);
        }

        // Binding is posted to run on a later pass of the main thread, at least 1 ms on, after the
        // adapter is set. setupWithViewPager then builds one tab per page, titled from
        // getPageTitle.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setupWithViewPager(mViewPager);
            }
        }, 1L);

    }

}
