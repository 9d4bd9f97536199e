/*
 * Reuses TestsFragment's screen with its param1 argument set to "Results". It changes only the
 * activity title and clears a stored marks counter each time the view is built.
 */
package info.norvolor.gkclasses.marks_entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.Tests.TestsFragment;

/** The marks entered for the student: the test months, each opening that month's results. */
public class MarksEntryFragment extends TestsFragment {

    public MarksEntryFragment() {
        // The arguments are attached in the constructor, so every instance, including one created
        // through this no-argument constructor, carries param1.
        Bundle args = new Bundle();
        args.putString("param1", "Results");
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.marks_entry));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MyPREFERENCES comes through TestsFragment. Markscount is zeroed with a synchronous
        // commit before the parent builds the view.
        getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt("Markscount", 0).commit();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
