/*
 * Hosts seven LectureFragment tabs, one per weekday string from Monday to Sunday, in a ViewPager
 * under a TabLayout. The tab list is rebuilt in onCreate, the pager and its adapter are set up in
 * onViewCreated with the child fragment manager, and the tab strip is linked to the pager shortly
 * afterwards from the view's message queue. onResume sets the activity title to the lecture string
 * each time the screen returns.
 */
package info.norvolor.gkclasses.lecture;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import info.norvolor.gkclasses.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends Fragment{
    /**
     * Title and fragment for each tab in display order; ViewPagerAdapter reads this same list.
     */
    private List<TabPagerItem> mTabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are built in onCreate, which runs again each time MainActivity shows its kept
        // instance, so createTabPagerItem starts from an empty list.
        createTabPagerItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(title);
    }

    private void createTabPagerItem() {
        // Clearing first keeps a repeated onCreate at seven tabs instead of adding another seven.
        mTabs.clear();

        mTabs.add(new TabPagerItem(getString(R.string.Monday), LectureFragment.newInstance(getString(R.string.Monday))));
        mTabs.add(new TabPagerItem(getString(R.string.Tuesday), LectureFragment.newInstance(getString(R.string.Tuesday))));
        mTabs.add(new TabPagerItem(getString(R.string.Wednesday), LectureFragment.newInstance(getString(R.string.Wednesday))));
        mTabs.add(new TabPagerItem(getString(R.string.Thursday), LectureFragment.newInstance(getString(R.string.Thursday))));
        mTabs.add(new TabPagerItem(getString(R.string.Friday), LectureFragment.newInstance(getString(R.string.Friday))));
        mTabs.add(new TabPagerItem(getString(R.string.Saturday), LectureFragment.newInstance(getString(R.string.Saturday))));
        mTabs.add(new TabPagerItem(getString(R.string.Sunday), LectureFragment.newInstance(getString(R.string.Sunday))));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        // Makes the root fill its container whatever size the layout file gives it.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        final ViewPager mViewPager;
        final TabLayout mSlidingTabLayout;


        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A kept instance shown again gets a new child fragment manager, which cannot restore the
        // pages named in the pager's saved state.
        mViewPager.setSaveEnabled(false);
        // A limit equal to the tab count keeps all seven pages alive, so each day's fragment
        // builds its view and starts its load when the pager is set up, and swiping between tabs
        // does not destroy them.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        mSlidingTabLayout= (TabLayout) view.findViewById(R.id.tabLayout);
        // setElevation exists only from API 21 on.
        if(Build.VERSION.SDK_INT >= 21) {
            mSlidingTabLayout.setElevation(10f);
        }

        // Runs the link after a 1 ms delay, once this method has returned; setupWithViewPager then
        // builds one tab per page from getPageTitle.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setupWithViewPager(mViewPager);
            }
        }, 1);
    }
}
