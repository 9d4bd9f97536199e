/*
 * Feeds an ExpandableListView from a list of GroupInfo objects. Each group row shows the group's
 * name, and its child rows show the names of the ChildInfo objects in that group's list. Counts
 * and items are looked up in the list on every call, and ids are simply positions.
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

/** Expandable list over GroupInfo exams and their ChildInfo rows. */
public class CustomAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, so changes show only after the adapter is notified.
     */
    private ArrayList<GroupInfo> deptList;

    public CustomAdapter(Context context, ArrayList<GroupInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A GroupInfo starts with an empty ArrayList, so a group given no rows reports zero
        // children.
        return deptList.get(groupPosition).getProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return deptList.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only its position, so it repeats across groups;
        // BaseExpandableListAdapter's combined id pairs it with the group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused and only relabelled; inflation happens only when none is
            // passed.
            view = LayoutInflater.from(context).inflate(R.layout.performance_group, null);
        }
        ((TextView) view.findViewById(R.id.lblListHeader)).setText(deptList.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.performance_item, null);
        }
        ((TextView) view.findViewById(R.id.lblListItem)).setText(deptList.get(groupPosition).getProductList().get(childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
