/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child strings. Every child lookup goes through children(), which finds a group's rows by its
 * header text. The map keys must therefore match the headers exactly, and two equal headers share
 * one child list. Views are recycled and only relabelled.
 */
package info.norvolor.gkclasses.adminstudentperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import info.norvolor.gkclasses.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Expandable list of exam headers, each with its "subject - obtained/total" rows. */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> listDataHeader;
    /**
     * Keyed by header text, not by position.
     */
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    /**
     * Returns the mapped list, or a fresh empty one when the header has no key; a header "Unit 1"
     * absent from the map gives a group with zero rows rather than a null failure.
     */
    private List<String> children(int groupPosition) {
        List<String> list = listDataChild.get(listDataHeader.get(groupPosition));
        return list != null ? list : new ArrayList<String>();
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount, so positions index the list that was counted.
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions and are not declared stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.performance_group, null);
        }
        ((TextView) view.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with no parent, and only when no recycled view is passed.
            view = LayoutInflater.from(context).inflate(R.layout.performance_item, null);
        }
        ((TextView) view.findViewById(R.id.lblListItem)).setText((String) getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
