package com.belbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/*
    Sticky header view for ListView that behaves similar in grouping other than IOS
 */
public class StickyListViewHeader extends ExpandableListView implements AbsListView.OnScrollListener {

    private static final String TAG = "StickyListViewHeader";
    /**
     * List item represents the group header or its child item
     */
    private static class HeaderItem {
        int groupPosition;      //group position used to get header text later
        boolean isGroupHeader;  //is it currently group header in listview
        boolean isLastChild;    //is current child last one in the current group
    }

    /**
     * One entry per flattened row: a group header, then its children, in the order setAdapter
     * builds them. onScroll indexes this list by firstVisibleItem.
     */
    List<HeaderItem> headerItems = new ArrayList<>();   //List for Group and Child item
    View stickyHeaderView;                              //the header for group to make sticky

    public OnStickyHeaderChangedListener listener = null;

    private int stickyOffset = 0;


    public interface OnStickyHeaderChangedListener {

        void onStickyHeaderChanged(int position);
    }

    /**
     * Walks back from the given row to the nearest group header and reports that group. Nothing is
     * reported if no header is found. positon must be below headerItems.size().
     */
    private void setStickyHeaderViewContent(int positon) {
        //traverse the list to find the header of the group
        int loc = positon;
        for(; loc >= 0; loc--) {
            HeaderItem item = headerItems.get(loc);
            if(item.isGroupHeader) {
                if(listener != null) {
                    listener.onStickyHeaderChanged(item.groupPosition);
                } else {
                    Log.d(TAG, "need implement IStickyHeaderView interface");
                }
                return;
            }
        }
    }

    public StickyListViewHeader(Context context) {
        super(context);

        init();
    }

    public StickyListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    void init() {
        headerItems.clear();

        setOnScrollListener(this);
    }

    /**
     * Default placement: full width, pinned to the top with no margin.
     */
    FrameLayout.LayoutParams getFragmentLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;

        return params;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the first visible row drives the header. An empty list does nothing.
        View firstChild = view.getChildAt(0);
        if(firstChild != null) {
            int top = firstChild.getTop();
            int height = firstChild.getHeight();
            // setStickyHeaderView must be called before the first scroll, because its height is
            // read here.
            int headerHeight = stickyHeaderView.getHeight();
            HeaderItem item = headerItems.get(firstVisibleItem);
            if(item.isLastChild) {      //use last item of the group to make decision
                // Example: row height 120 and header height 80 give offset 40, so the header moves
                // only after the last child has scrolled at least 40px off the top.
                int offset = height - headerHeight;
                //not scrolling enough to show the sticky header
                if(offset < 0 || Math.abs(top) < offset) {
                } else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickyHeaderView.getLayoutParams();
                    // Example: top -60 with offset 40 gives a margin of -20, pushing the header up
                    // by 20px as the next group arrives.
                    if(top <= 0) {
                        top += offset;
                    } else {
                        top -= offset;
                    }

                    params.setMargins(0, top, 0, 0);
                    stickyHeaderView.setLayoutParams(params);

                    // stickyOffset still holds the first row's top from the previous scroll event.
                    // The header text switches only when the new margin is at or below that value.
                    if(stickyOffset <= top) {
                        setStickyHeaderViewContent(firstVisibleItem);
                    }
                }
            } else {
                if(stickyHeaderView != null) {
                    stickyHeaderView.setLayoutParams(getFragmentLayoutParams());
                }
            }

            if(item.isGroupHeader) {
                if(listener != null) {
                    listener.onStickyHeaderChanged(item.groupPosition);
                }

                //reset the offset if the top equals the full item height
                if(top == height) {
                    stickyOffset = 0;
                } else {
                    stickyOffset = top;
                }
            } else {
                // Stores the first row's top for the comparison on the next scroll event.
                stickyOffset = top;
            }
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        //navigate the entire list for the information of group and items
        headerItems.clear();
        final int groupCnt = adapter.getGroupCount();
        if(groupCnt == 0) {     //not any items, don't try to traverse it
            return;
        }

        // Example: groups with 2 and 0 children give [header 0, child, last child, header 1].
        // Children keep the default groupPosition of 0.
        for(int loc=0; loc<groupCnt; loc++) {
            HeaderItem item = new HeaderItem();
            item.isGroupHeader = true;
            item.groupPosition = loc;
            headerItems.add(item);

            final int childCount = adapter.getChildrenCount(loc);
            for(int i=0; i<childCount; i++) {
                HeaderItem child = new HeaderItem();
                child.isGroupHeader = false;
                child.isLastChild = (i == childCount-1); //last item of the group
                headerItems.add(child);
            }
        }

        // The entries are filled before the adapter is handed to the list.
        super.setAdapter(adapter);
    }

    public void setStickyHeaderView(View view) {
        stickyHeaderView = view;
    }
}
