package info.norvolor.gkclasses.intro;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Spinner adapter whose last entry is a hint: it is shown when selected but not offered in the list. */
public class spinnerAdapter extends ArrayAdapter<String> {

    public spinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
