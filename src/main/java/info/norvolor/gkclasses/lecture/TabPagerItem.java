package info.norvolor.gkclasses.lecture;

import androidx.fragment.app.Fragment;

/** A pager tab: its title and the fragment it shows. */
public class TabPagerItem {
    private final String mTitle;
    private final Fragment mFragment;

    public TabPagerItem(String title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
