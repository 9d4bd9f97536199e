package info.norvolor.gkclasses.lecture;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Off-screen page fragments may be destroyed, with only their saved state kept. getItem must
 * return a fragment for any position below getCount.
 */
public class ViewPagerAdapter  extends FragmentStatePagerAdapter {
    private List<TabPagerItem> mTabs;

    public ViewPagerAdapter(FragmentManager manager, List<TabPagerItem> tabList){
        super(manager);
        mTabs=tabList;
    }

    public void setDatasource(List<TabPagerItem> tabList){
        mTabs=tabList;
        // The pager re-reads the count and pages only after notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("Get Item", "0");
        // Returns the fragment instance stored in the tab item rather than building a new one.
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * Returns the title of the tab at the specified position.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Log.i("getPageTitle", "0");
        return mTabs.get(position).getTitle();
    }
}
