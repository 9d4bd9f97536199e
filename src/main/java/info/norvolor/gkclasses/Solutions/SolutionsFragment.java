/*
 * Makes the Solutions page out of NotesFragment by filling in its hooks: a title, a preference
 * counter reset, and a request for solutions matching the student's ids. The caching hooks are
 * empty. Nothing is written, and the cache read is always an empty cursor.
 */
package info.norvolor.gkclasses.Solutions;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.List;

/** Solutions published for the student's standard and batch; a title opens its attachment. Nothing is cached. */
public class SolutionsFragment extends NotesFragment {

    @Override
    protected String title() {
        return "Solutions";
    }

    /**
     * registrationPreferences is inherited from NotesFragment. This sets the "Answercount" value
     * to 0.
     */
    @Override
    protected void resetBadge() {
        registrationPreferences.edit().putInt("Answercount", 0).commit();
    }

    @Override
    protected String fetch(SharedPreferences prefs) {
        // The four ids are read from the passed-in preferences, each defaulting to an empty
        // string. The last argument, "Solutions", names the kind of record requested.
        return new ServiceSetPara().JSONGETSOLUTIONS(prefs.getString("Head_ID", ""), prefs.getString("Subhead_ID", ""),
                prefs.getString("Std_ID", ""), prefs.getString("Batch_ID", ""), "Solutions");
    }

    /**
     * Left empty, so solutions are never stored locally.
     */
    @Override
    protected void cacheRows(List<String> titles, List<String> paths) {
    }

    @Override
    protected Cursor cachedRows() {
        // An empty cursor with the Title and Path columns, so a reader of the cache finds the
        // expected columns but no rows.
        return new MatrixCursor(new String[] {"Title", "Path"});
    }
}
