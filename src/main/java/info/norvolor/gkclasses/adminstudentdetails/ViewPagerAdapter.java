/*
 * Pager adapter that serves ready-made fragments and titles from a list of TabPagerItem, one page
 * per entry. The count, the fragment and the title for a position all come from that same list.
 */
package info.norvolor.gkclasses.adminstudentdetails;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;
import info.norvolor.gkclasses.lecture.TabPagerItem;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<TabPagerItem> mTabs;

	public ViewPagerAdapter(FragmentManager fm, List<TabPagerItem> tabs) {
		super(fm);
		mTabs = tabs;
	}

	public void setDatasource(List<TabPagerItem> tabs) {
		mTabs = tabs;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		Log.i("Get Item", "0");
		// Returns the stored instance rather than creating one, so a position always maps to the
		// fragment made when the list was built.
		return mTabs.get(position).getFragment();

	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Log.i("getPageTitle", "0");
		return mTabs.get(position).getTitle();
	}

}
