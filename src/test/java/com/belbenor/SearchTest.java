/*
 * Tests the search screen and the screens it opens. openSearch reaches the search screen through
 * home's right header button, and tap() clicks a grid item whose adapter item equals the given
 * text. The tests cover live search and its "all results" screen, dynasty and style lists, an
 * empty dynasty, form tabs with recreation, and the author index with its side-bar jump.
 */
package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.belbenor.activity.AuthorPoemsActivity;
import com.belbenor.activity.DynastyPoemsActivity;
import com.belbenor.activity.HomeActivity;
import com.belbenor.activity.PoemActivity;
import com.belbenor.activity.SearchAuthorActivity;
import com.belbenor.activity.SearchPoemActivity;
import com.belbenor.activity.SearchResultActivity;
import com.belbenor.activity.StylePoemsActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.poem.PoemListFragment;
import com.belbenor.view.SideBar;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Search screen, search results, author index, dynasty / style / form lists. */
public class SearchTest extends AppTestBase {

    /**
     * The search screen is reached through home's right header button, so that click is also
     * tested.
     */
    private SearchPoemActivity openSearch() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.txt_right).performClick();
        return openNext(home, SearchPoemActivity.class);
    }

    /**
     * Matching uses equals on the adapter item, so items must equal the text exactly. The click
     * passes a null view with position i and id i, and a missing text fails.
     */
    private static void tap(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(text)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void typingSearchesLiveAndOpensAllResults() {
        SearchPoemActivity search = openSearch();
        // The author grid holds 8 entries, one of them the "更多..." entry used below.
        assertEquals(8, ((GridView) search.findViewById(R.id.author_view)).getAdapter().getCount());
        RecyclerView results = search.findViewById(R.id.history_view);
        EditText field = search.findViewById(R.id.search_view);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the test can check that answers hide it.
        keyboard.showSoftInput(field, 0);
        field.setText("明");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        // Each answer installs a new adapter, so waiting for a different adapter waits for the
        // "明月" answer, which has 3 results.
        RecyclerView.Adapter first = results.getAdapter();
        field.setText("明月");
        waitFor(() -> results.getAdapter() != first);
        assertEquals(3, count(results));
        // each answer hides the keyboard, however many come
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The message button on a result row opens the full result screen titled with the query.
        row(results, 0).findViewById(R.id.line_message).performClick();
        SearchResultActivity all = openNext(search, SearchResultActivity.class);
        assertEquals("明月", ((TextView) all.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = all.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(list) == 3);
        // Clearing the field hides the results at once, without waiting for the server.
        field.setText("");
        assertEquals(View.GONE, results.getVisibility());
        // an answer that comes after the field was cleared shows nothing
        field.setText("李白");
        // The "李白" search is cleared before its answer comes; settle() lets that answer arrive,
        // and the results must stay hidden.
        field.setText("");
        settle();
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void dynastyAndStyleOpenTheirPoemLists() {
        SearchPoemActivity search = openSearch();
        // "元" opens a dynasty list of 4 poems and "怀古" a style list of 2; both screens are started
        // from the search screen.
        tap(search.findViewById(R.id.dynasty_view), "元");
        DynastyPoemsActivity dynasty = openNext(search, DynastyPoemsActivity.class);
        assertEquals("元", ((TextView) dynasty.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView dynastyList = dynasty.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(dynastyList) == 4);
        tap(search.findViewById(R.id.style_view), "怀古");
        StylePoemsActivity style = openNext(search, StylePoemsActivity.class);
        RecyclerView styleList = style.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(styleList) == 2);
        assertEquals("怀古", ((TextView) style.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void emptyDynastyPageSaysNoMoreData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynastyPoemsActivity.class);
        // "汉" has no poems, so the screen's first load gives the no-more-data toast.
        intent.putExtra("dynasty_name", "汉");
        open(DynastyPoemsActivity.class, intent);
        waitFor(() -> "没有更多数据了".equals(lastToast()));
    }

    @Test
    public void formOpensItsTabAndTabsChangeTheTitle() {
        SearchPoemActivity search = openSearch();
        tap(search.findViewById(R.id.form_view), "曲");
        PoemActivity poems = openNext(search, PoemActivity.class);
        TabLayout tabs = poems.findViewById(R.id.tab_layout);
        // The form screen has 4 tabs; "曲" opens with tab 2 selected and sets the title to match.
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("曲", ((TextView) poems.findViewById(R.id.txt_title)).getText().toString());
        // The pager's adapter gives the fragment at position 2, whose list then shows 4 poems.
        PoemListFragment qu = (PoemListFragment) ((android.support.v4.view.ViewPager) poems.findViewById(R.id.my_viewPager))
                .getAdapter().instantiateItem(poems.findViewById(R.id.my_viewPager), 2);
        RecyclerView list = qu.getView().findViewById(R.id.my_recyclerView);
        waitFor(() -> count(list) == 4);
        assertEquals("天净沙·秋思", ((TextView) row(list, 0).findViewById(R.id.poem_title)).getText().toString());
        // Selecting tab 3 changes the title at once.
        tabs.getTabAt(3).select();
        assertEquals("文言文", ((TextView) poems.findViewById(R.id.txt_title)).getText().toString());
        // the screen made again (as after a restore) shows its pages again
        ActivityController<PoemActivity> again = Robolectric.buildActivity(PoemActivity.class, poems.getIntent()).setup();
        again.recreate();
        waitFor(() -> {
            RecyclerView restored = again.get().findViewById(R.id.my_recyclerView);
            return restored != null && count(restored) > 0;
        });
    }

    @Test
    public void authorIndexGroupsJumpsAndOpensAnAuthor() throws Exception {
        SearchPoemActivity search = openSearch();
        // The "更多..." entry opens the author index.
        tap(search.findViewById(R.id.author_view), "更多...");
        SearchAuthorActivity index = openNext(search, SearchAuthorActivity.class);
        assertEquals("按照诗人搜索", ((TextView) index.findViewById(R.id.txt_title)).getText().toString());
        ExpandableListView authors = index.findViewById(R.id.author_list);
        waitFor(() -> authors.getExpandableListAdapter() != null);
        // The index has 9 letter groups, the first is "B", and group 8 is expanded.
        assertEquals(9, authors.getExpandableListAdapter().getGroupCount());
        assertEquals("B", authors.getExpandableListAdapter().getGroup(0));
        // no expand arrow is drawn over the letter headers
        Field indicator = ExpandableListView.class.getDeclaredField("mGroupIndicator");
        indicator.setAccessible(true);
        assertNull(indicator.get(authors));
        assertTrue(authors.isGroupExpanded(8));
        SideBar sideBar = index.findViewById(R.id.side_bar);
        long t = SystemClock.uptimeMillis();
        // 9 letters over the side bar's height: the 4th slot is "L"
        float y = sideBar.getHeight() * 3.5f / 9;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("L", ((TextView) index.findViewById(R.id.txt_show)).getText().toString());
        // Child 1 of group 3 (the "L" group) is built by the adapter and then clicked.
        View child = authors.getExpandableListAdapter().getChildView(3, 1, false, null, authors);
        assertEquals("刘禹锡", ((TextView) child.findViewById(R.id.txt_search_item)).getText().toString());
        // The packed child position is turned into the flat list position that performItemClick
        // expects.
        authors.performItemClick(child, authors.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 1);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(AuthorPoemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("刘禹锡", next.getStringExtra("author_name"));
    }
}
