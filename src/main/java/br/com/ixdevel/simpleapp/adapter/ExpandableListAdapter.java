/*
 * Backs an ExpandableListView with categories as groups and their subcategories as children, found
 * in a map keyed by each category's id. Every child lookup goes through getGroup, so a position
 * first resolves to a category and then indexes into that category's list. Group and child rows
 * are both drawn by the shared row helper.
 */
package br.com.ixdevel.simpleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.ixdevel.simpleapp.db.entity.Category;
import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Category> listGroup;
	/**
	 * Must hold a list for the id of every category in listGroup; a missing key makes get return
	 * null, so counting or fetching that group's children throws NullPointerException.
	 */
	private HashMap<Long, List<Subcategory>> listChild;

	/**
	 * Both collections are stored as given, not copied, so the caller's later edits to them reach
	 * the adapter.
	 */
	public ExpandableListAdapter(Context context, List<Category> listGroup,
			HashMap<Long, List<Subcategory>> listChild) {
		this.context = context;
		this.listGroup = listGroup;
		this.listChild = listChild;
	}

	@Override
	public int getGroupCount() {
		return listGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listChild.get(getGroup(groupPosition).getId()).size();
	}

	@Override
	public Category getGroup(int groupPosition) {
		return listGroup.get(groupPosition);
	}

	@Override
	public Subcategory getChild(int groupPosition, int childPosition) {
		return listChild.get(getGroup(groupPosition).getId()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return getGroup(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1,
				getGroup(groupPosition).getName(), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1,
				getChild(groupPosition, childPosition).getName(), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Reuses the recycled row when the list supplies one and inflates a new one only otherwise;
	 * either layout must contain a TextView with id text1, as both built-in layouts used here do.
	 */
	private View row(int layout, String text, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}

		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
