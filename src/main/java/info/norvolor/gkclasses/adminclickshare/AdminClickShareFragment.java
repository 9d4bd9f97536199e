/*
 * Fragment that inflates the admin_click_share layout with no logic of its own, and sets the
 * activity title from the admin_clickshare string.
 */
package info.norvolor.gkclasses.adminclickshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;

public class AdminClickShareFragment extends Fragment {

    /**
     * The title is set on every resume, so it is restored when the user returns to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        String title = getActivity().getResources().getString(
                R.string.admin_clickshare);
        getActivity().setTitle(title);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admin_click_share, container,
                false);


        return rootView;
    }
}
