/*
 * Two-level adapter for an ExpandableListView. Parent titles come from parentDataSource in order,
 * and each title is the key into childDataSource for that group's child strings. getGroupCount and
 * getGroup read the title list, while getChildrenCount and getChild look the title up in the map
 * and index into its list. The view methods reuse convertView when given and otherwise inflate
 * parent_layout or chile_layout.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private ArrayList<String> parentDataSource; // ArrayList holding the titles of the parent data
    private HashMap<String, ArrayList<String>> childDataSource; // HashMap of child data for each parent
    private Context context;

    /**
     * Stores the caller's list and map references, so changes the caller makes to them show up
     * after a refresh.
     */
    public ExpandableListViewAdapter(Context context, ArrayList<String> parentDataSource,
                                     HashMap<String, ArrayList<String>> childDataSource) {
        this.parentDataSource = parentDataSource;
        this.childDataSource = childDataSource;
        this.context = context;
    }

    public void AddAll(ArrayList<String> parentDataSource, HashMap<String, ArrayList<String>> childDataSource) {
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each parent title must be a key in childDataSource; a title with no entry makes get
        // return null, and the size call then throws.
        return childDataSource.get(parentDataSource.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childDataSource.get(parentDataSource.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal group positions, and child ids equal child positions only within their
        // group, so two groups share child ids; hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // inflate the layout for each row in the parent
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.parent_layout, parent, false);
        }

        // now the parent string
        String groupName = (String) getGroup(groupPosition);

        // bind this title with parent listView
        TextView titleView = (TextView) convertView.findViewById(R.id.listTitle);
        // The bold typeface is set on every bind, which covers both new and recycled views.
        titleView.setTypeface(Utils.setOpenSansBoldTypeface(context));
        titleView.setText(groupName);

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // inflate the viewing layout
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Child rows need a txt_revision TextView in chile_layout.
            convertView = inflater.inflate(R.layout.chile_layout, parent, false);
        }

        // get child string
        String childName = (String) getChild(groupPosition, childPosition);

        // bind the childName with TextView
        TextView childTextView = (TextView) convertView.findViewById(R.id.txt_revision);
        childTextView.setText(childName);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child is selectable, so child click listeners fire.
        return true;
    }

}
