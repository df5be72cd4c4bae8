/*
 * Lists authors grouped by surname in an expandable list with a sticky group header and a letter
 * side bar. initView wires the side bar, sticky header and click listeners. loadData fetches the
 * groups, fills the side bar with one label per group, sets a new SearchListAdapter and expands
 * every group. The side bar and the list share group order, so touching a label selects the group
 * at the same position, and tapping an author opens AuthorPoemsActivity with that name.
 */
package com.belbenor.fragment.browse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belbenor.activity.AuthorPoemsActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.GroupResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;
import com.belbenor.view.SideBar;
import com.belbenor.view.StickyListViewHeader;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchFragment extends BaseFragment
        implements ExpandableListView.OnChildClickListener, SideBar.OnTouchingLetterChangedListener,
        StickyListViewHeader.OnStickyHeaderChangedListener {

    //侧边栏触摸时显示的提示框
    private TextView showText;
    private SideBar sideBar;

    private StickyListViewHeader listView;
    private TextView headerText;
    /**
     * Assigned only when a load succeeds, so the sticky-header and child-click callbacks depend on
     * data having arrived.
     */
    private SearchListAdapter adapter;

    public static BaseFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = fragment.buildArguments("http://203.0.113.10/Poem/http/search",
                fragment.createParams());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onStickyHeaderChanged(int headerPosition) {
        // headerPosition is used as a group position, so the pinned header shows that group's
        // surname.
        headerText.setText(adapter.getGroupName(headerPosition));
    }

    @Override
    protected void initView(View root) {
        loadFromArguments();

        activity.setActionBarTitle("按照诗人搜索");

        sideBar = root.findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(this);
        showText = root.findViewById(R.id.txt_show);
        sideBar.setTextView(showText);

        listView = root.findViewById(R.id.author_list);
        listView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        headerText = root.findViewById(R.id.txt_search_header);
        listView.setStickyHeaderView(headerText);
        // Setting the listener field directly makes this fragment receive onStickyHeaderChanged
        // from the list.
        listView.listener = this;
        // Returning true consumes each group click, so groups cannot be collapsed by tapping and
        // stay open after loadData expands them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(this);
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        ApiClient.getInstance().getHomeData(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                GroupResponse response = GsonHelper.fromJson(body.toString(), GroupResponse.class);
                Log.d(TAG, "onSuccess: size = " + response.getData().getGroups().size());
                if (null != response) {
                    // splitGroupLists is called before updateAlphabet and the adapter read the
                    // groups, so both work from the list as it stands after that call.
                    response.splitGroupLists();
                    updateAlphabet(response);
                    // A fresh adapter replaces any earlier one on each successful load. Every
                    // group is then expanded so all author names are visible at once.
                    listView.setAdapter(adapter = new SearchListAdapter(response.getData().getGroups()));
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            }

            @Override
            public void onFailed(JSONObject error) {
                Log.d(TAG, "onFailed: body = " + error.toString());
                // A failed load only shows the error text; the list keeps whatever it showed
                // before.
                showToast(error.optString("error_result"));
            }
        });
    }

    @Override
    protected void release() {
        showText = null;
        showText = null;
    }

    private void updateAlphabet(GroupResponse response) {
        // The letters array keeps group order: with groups for surnames A, B, C in that order the
        // side bar gets ["A", "B", "C"], so label index 1 matches group position 1.
        String[] letters = new String[response.getData().getGroups().size()];
        int index = 0;
        for (GroupResponse.AuthorGroup group : response.getData().getGroups()) {
            letters[index++] = group.getSurname();
        }

        sideBar.setAlphabets(letters);
        // invalidate makes the side bar redraw with the new labels.
        sideBar.invalidate();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        Log.d(TAG, "onTouchingLetterChanged: s = " + s);
        // No child views means the list has not been filled yet, so there is no group to jump to.
        if (listView.getChildCount() <= 0) {
            return;
        }

        // The side bar index is used directly as a group position, which holds because
        // updateAlphabet built the labels in group order.
        int position = sideBar.indexOfLetter(s);
        listView.setSelectedGroup(position);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The tapped author's name comes from the adapter by group and child position and is
        // handed to AuthorPoemsActivity.
        String authorName = adapter.getChildName(groupPosition, childPosition);
        AuthorPoemsActivity.start(activity, authorName);
        return false;
    }

    /**
     * Adapts the list of AuthorGroup objects: each group is a surname header, and its members are
     * author name strings.
     */
    private static final class SearchListAdapter extends BaseExpandableListAdapter {

        private final List<GroupResponse.AuthorGroup> groups;

        public SearchListAdapter(List<GroupResponse.AuthorGroup> groups) {
            this.groups = groups;
        }

        public String getGroupName(int groupPosition) {
            return groups.get(groupPosition).getSurname();
        }

        public String getChildName(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getMembers().get(childPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildName(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.search_item, null);
                holder = new ChildViewHolder();
                holder.textView = convertView.findViewById(R.id.txt_search_item);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.textView.setText(getChildName(groupPosition, childPosition));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getMembers().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.search_header, null);
                holder = new GroupViewHolder();
                holder.textView = convertView.findViewById(R.id.txt_search_header);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.textView.setText(getGroupName(groupPosition));
            onGroupExpanded(groupPosition);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private static final class GroupViewHolder {
            public TextView textView;
        }

        private static final class ChildViewHolder {
            public TextView textView;
        }
    }
}
