/*
 * Supplies the bus-route hooks of NotesFragment: the screen title, an empty badge reset, a fetch
 * through ServiceSetPara with the stored UID, BCode and Medium, and a local cache through
 * sqlite_obj's Bus_ methods.
 */
package info.norvolor.gkclasses.bus;

import android.content.SharedPreferences;
import android.database.Cursor;

import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.List;

/** The branch's bus routes; a route opens its file. */
public class BusFragment extends NotesFragment {

    @Override
    protected String title() {
        return "Bus Route";
    }

    @Override
    protected void resetBadge() {
    }

    @Override
    protected String fetch(SharedPreferences prefs) {
        return new ServiceSetPara().JSONGETBUSROUTE(prefs.getString("UID", ""), prefs.getString("BCode", ""), prefs.getString("Medium", ""), "Bus");
    }

    @Override
    protected void cacheRows(List<String> titles, List<String> paths) {
        // Deletes before inserting so the cache holds only the latest list; titles and paths pair
        // by index, so paths needs at least as many entries as titles.
        sqlite_obj.Bus_Delete();
        for (int i = 0; i < titles.size(); i++) {
            sqlite_obj.Bus_Insert(titles.get(i), paths.get(i));
        }
    }

    @Override
    protected Cursor cachedRows() {
        return sqlite_obj.Bus_Get();
    }
}
