/*
 * Adapter for an ExpandableListView: groups come in the order of the header list, and each group's
 * children come from the map entry keyed by its header text. Both row kinds are platform
 * single-text layouts filled through one helper that reuses the view it is given.
 */
package busa.free_translator.translatorproto.infoactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each header as a group whose children are the phrases the map gives for it.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

  private Context context;
  private List<String> listDataHeader;
  /**
   * Must hold a list for every header; a missing key gives null, and getChildrenCount or getChild
   * then fails.
   */
  private HashMap<String, List<String>> listHashMap;

  public ExpandableListAdapter(Context context, List<String> listDataHeader,
                               HashMap<String, List<String>> listHashMap) {
    this.context = context;
    this.listDataHeader = listDataHeader;
    this.listHashMap = listHashMap;
  }

  @Override
  public int getGroupCount() {
    return listDataHeader.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // For example, headers [A, B] with A mapped to [x, y] give group 0 two children.
    return listHashMap.get(listDataHeader.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return listDataHeader.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return listHashMap.get(listDataHeader.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids are positions, which shift when the lists change, so hasStableIds returns false; child
    // ids repeat across groups.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                           ViewGroup parent) {
    return textView(android.R.layout.simple_expandable_list_item_1,
        (String) getGroup(groupPosition), convertView, parent);
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {
    return textView(android.R.layout.simple_list_item_1,
        (String) getChild(groupPosition, childPosition), convertView, parent);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Children are selectable, so the list delivers their clicks.
    return true;
  }

  /**
   * Both layouts hold a TextView with id text1, so a reused view only needs its text replaced.
   */
  private View textView(int layout, String text, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(layout, parent, false);
    }
    ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
    return convertView;
  }
}
