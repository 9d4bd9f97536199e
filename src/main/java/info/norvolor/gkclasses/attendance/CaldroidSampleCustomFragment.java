/*
 * Caldroid calendar that uses CaldroidSampleCustomAdapter for each month page, passing the month,
 * year and Caldroid's shared data.
 */
package info.norvolor.gkclasses.attendance;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class CaldroidSampleCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidSampleCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }
}
