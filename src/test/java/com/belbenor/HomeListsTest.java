/*
 * Tests the home screen and the screens it reaches. openHome sets the shared home field and waits
 * until RecommendFragment's list has rows from the server, and most tests then act on rows built
 * through row(). The tests cover the double back press, recreating home and then destroying it
 * while a reload is pending, the update dialog and APK install intent, paging by pulls, love and
 * praise against the server, the selection-state update, copy and long press, row navigation, and
 * the author tab.
 */
package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.AuthorPoemsActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.activity.HomeActivity;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.author.AuthorFragment;
import com.belbenor.fragment.main.RecommendFragment;
import com.belbenor.view.b.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Home screen, paged lists, poem row actions, author page. */
public class HomeListsTest extends AppTestBase {

    /**
     * Set by openHome or by a test that builds the activity itself; recommendList reads it.
     */
    private HomeActivity home;

    private RecyclerView recommendList() {
        RecyclerView list = fragment(home, RecommendFragment.class).getView().findViewById(R.id.my_recyclerView);
        // The list fills from a server answer that arrives on another thread, so rows are awaited
        // rather than counted right away.
        waitFor(() -> count(list) > 0);
        return list;
    }

    private RecyclerView openHome() {
        home = open(HomeActivity.class);
        return recommendList();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        openHome();
        // The first press only shows the toast and keeps the activity; the second press comes
        // right away, well within the two seconds the name gives.
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void remadeHomeShowsItsPagesAndAGoneHomeLeavesNothingBehind() throws Exception {
        // Reads LocalBroadcastManager's private receiver map, so registrations can be counted
        // before the activity is built and after it is destroyed.
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        int before = receivers.size();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate() destroys the activity and builds a new one, so get() returns the new instance
        // that must show its pages again.
        controller.recreate();
        home = controller.get();
        waitFor(() -> {
            RecyclerView shown = home.findViewById(R.id.my_recyclerView);
            return shown != null && count(shown) > 0;
        });
        // a reload still on its way when home goes
        fragment(home, RecommendFragment.class).onRefresh(null);
        // The home is destroyed while that reload is still running, and settle() then lets the
        // answer arrive after destroy.
        controller.pause().stop().destroy();
        settle();
        // The late answer must not show the no-data toast, and the receiver count must return to
        // its starting value.
        assertNotEquals("抱歉没有找到相应的数据", lastToast());
        assertEquals(before, receivers.size());
    }

    @Test
    public void newServerVersionOffersDownloadThatOpensTheApk() {
        // With version 2 the server differs from the app, so home offers an update; startServer
        // sets it back to 1 for the next test.
        server.version = 2;
        openHome();
        waitFor(() -> findFragment(home, ConfirmDialog.class) != null);
        View dialog = findFragment(home, ConfirmDialog.class).getView();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().startsWith("版本2"));
        LinearLayout buttons = dialog.findViewById(R.id.line_button);
        assertEquals("取消", ((Button) buttons.getChildAt(0)).getText().toString());
        // Child 0 is the cancel button, so child 1 is the button that starts the download.
        buttons.getChildAt(1).performClick();
        // the start's permission request comes first; the installer follows the download
        waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(home).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the app's FileProvider, and the non-empty file under rootDirectory
        // shows the download was written there.
        assertEquals("com.belbenor.app.provider", install.getData().getAuthority());
        assertTrue(new File(AppConfig.rootDirectory, "app-release.apk").length() > 0);
    }

    @Test
    public void pullUpPagesToTheEndAndPullDownReloads() {
        RecyclerView list = openHome();
        View refresh = fragment(home, RecommendFragment.class).getView().findViewById(R.id.refreshLayout);
        // Each pull up from the last row loads one more page of 10, so the count goes from 10 to
        // 20 and then to 30.
        for (int expected : new int[]{20, 30}) {
            list.scrollToPosition(count(list) - 1);
            shadowOf(Looper.getMainLooper()).idle();
            pull(refresh, true);
            waitFor(() -> count(list) == expected);
        }
        // At 30 rows a further pull up gives the no-more-data toast at once; it is asserted
        // without waiting.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, true);
        assertEquals("没有更多数据了", lastToast());
        // Pulling down from the top reloads the list back to its first page of 10.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, false);
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void loveWhenLoggedOutOpensLogin() {
        RecyclerView list = openHome();
        // No signIn was made, so tapping love starts the login screen instead of sending a
        // request.
        row(list, 0).findViewById(R.id.line_love).performClick();
        assertEquals(SelfNoLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loveAndPraiseWhenLoggedInFollowTheServer() throws Exception {
        signIn("lover1");
        RecyclerView list = openHome();
        // Row 1 is used so row 0 can show that marks are kept per row. A second tap on love
        // removes the mark, again as the server answers.
        row(list, 1).findViewById(R.id.line_love).performClick();
        waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.line_love)).getText().toString().equals("已喜爱"));
        row(list, 1).findViewById(R.id.line_praise).performClick();
        waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.line_praise)).getText().toString().equals("已赞 1"));
        assertEquals("喜爱", ((TextView) row(list, 0).findViewById(R.id.line_love)).getText().toString());
        row(list, 1).findViewById(R.id.line_love).performClick();
        waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.line_love)).getText().toString().equals("喜爱"));
    }

    @Test
    public void selectionStatesFollowOnlyTheListsGiven() throws Exception {
        signIn("lover2");
        // Poem 1, which is row 0, is loved on the server before home opens, so row 0 starts
        // marked.
        call("addLove", "user_name", "lover2", "poem_id", "1");
        RecyclerView list = openHome();
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.line_love)).getText().toString().equals("已喜爱"));
        // a null list clears its marks; the other list still applies
        fragment(home, RecommendFragment.class).updateSelectionStates(null, java.util.Arrays.asList(2));
        assertEquals("喜爱", ((TextView) row(list, 0).findViewById(R.id.line_love)).getText().toString());
        assertTrue(((TextView) row(list, 1).findViewById(R.id.line_praise)).getText().toString().startsWith("已赞 "));
        assertTrue(((TextView) row(list, 0).findViewById(R.id.line_praise)).getText().toString().startsWith("赞 "));
    }

    @Test
    public void copyAndLongPressUseThePoemTextWithoutMarkup() {
        RecyclerView list = openHome();
        // The clipboard gets the poem's plain text without markup, and the copy shows a toast.
        row(list, 0).findViewById(R.id.line_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功。", lastToast());
        // A long press on row 1 shows that poem's text as a toast.
        row(list, 1).performLongClick();
        assertEquals("日照香炉生紫烟，遥看瀑布挂前川。飞流直下三千尺，疑是银河落九天。", lastToast());
    }

    @Test
    public void tapOpensAppreciationAndCommentOpensComments() {
        RecyclerView list = openHome();
        // Tapping row 0 starts the appreciation screen with poem id "1"; its message button starts
        // the comment screen with the poem's text.
        row(list, 0).performClick();
        Intent appreciation = shadowOf(home).getNextStartedActivity();
        assertEquals(AppreciationActivity.class.getName(), appreciation.getComponent().getClassName());
        assertEquals("1", appreciation.getStringExtra("poem_id"));
        row(list, 0).findViewById(R.id.line_message).performClick();
        Intent comment = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", comment.getStringExtra("poem_cont"));
    }

    @Test
    public void authorTabListsAuthorsAndOpensTheirPoems() {
        openHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.author_item);
        RecyclerView authors = fragment(home, AuthorFragment.class).getView().findViewById(R.id.my_recyclerView);
        waitFor(() -> count(authors) == 10);
        View first = row(authors, 0);
        assertEquals("李白", ((TextView) first.findViewById(R.id.author_name)).getText().toString());
        first.performClick();
        // openNext checks that the author's poem screen was the one started, then opens it from
        // that intent; the first author has 4 poems.
        AuthorPoemsActivity poems = openNext(home, AuthorPoemsActivity.class);
        RecyclerView list = poems.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(list) == 4);
        assertEquals("李白", ((TextView) poems.findViewById(R.id.txt_title)).getText().toString());
    }
}
