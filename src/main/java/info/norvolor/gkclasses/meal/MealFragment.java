/*
 * Adapts NotesFragment's fetch, cache and list flow to meal calendars. Rows are keyed by Month,
 * fetched with the stored UID, branch code and medium, and cached in the meal table instead of the
 * notes table.
 */
package info.norvolor.gkclasses.meal;

import android.content.SharedPreferences;
import android.database.Cursor;

import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.List;

/** The branch's meal calendars by month; a month opens its file. */
public class MealFragment extends NotesFragment {

    @Override
    protected String title() {
        return "Meal Calendar";
    }

    @Override
    protected String titleKey() {
        return "Month";
    }

    /**
     * Empty, so opening the meal list clears no counter, unlike the parent, which zeroes
     * Notescount.
     */
    @Override
    protected void resetBadge() {
    }

    @Override
    protected String fetch(SharedPreferences prefs) {
        return new ServiceSetPara().JSONGETMEALCALENDAR(prefs.getString("UID", ""), prefs.getString("BCode", ""), prefs.getString("Medium", ""), "MealCalendar");
    }

    @Override
    protected void cacheRows(List<String> titles, List<String> paths) {
        // Old rows are deleted first, so the cache holds only the latest fetch. Titles and paths
        // are paired by index.
        sqlite_obj.Meal_Delete();
        for (int i = 0; i < titles.size(); i++) {
            sqlite_obj.Meal_Insert(titles.get(i), paths.get(i));
        }
    }

    @Override
    protected Cursor cachedRows() {
        return sqlite_obj.Meal_Get();
    }
}
