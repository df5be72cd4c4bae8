/*
 * Tests the appreciation and comment screens, each opened directly with an intent from poem().
 * Poem id 11 has an appreciation and accepts comments, and id 999 gets a failure message. The
 * comment tests cover the login redirect, the three length checks, and posting a comment, praising
 * it and seeing both again on a newly opened screen.
 */
package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Appreciation and comments. */
public class PoemDetailTest extends AppTestBase {

    /**
     * Every intent carries the same title and text; only the target screen and the poem id change.
     */
    private static Intent poem(Class<?> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("poem_id", id);
        intent.putExtra("poem_title", "春晓");
        intent.putExtra("poem_cont", "春眠不觉晓，处处闻啼鸟。");
        return intent;
    }

    @Test
    public void appreciationShowsTitleTextAndReferences() {
        AppreciationActivity screen = open(AppreciationActivity.class, poem(AppreciationActivity.class, "11"));
        TextView text = screen.findViewById(R.id.txt_appreciation);
        // The text view is empty until the server's answer is shown, so the test waits for any
        // text.
        waitFor(() -> text.getText().length() > 0);
        assertEquals("春晓", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(text.getText().toString().startsWith("《春晓》是唐代孟浩然的诗作品。"));
        // The appreciation text must show no trace of the source markup.
        assertTrue(!text.getText().toString().contains("hrshangxi"));
        assertTrue(((TextView) screen.findViewById(R.id.txt_cankao)).getText().toString().startsWith("参考资料\n《孟浩然全集》"));
    }

    @Test
    public void appreciationFailureShowsTheServerMessage() {
        // Id 999 gets a failure answer, and the server's message is shown in the appreciation text
        // view.
        AppreciationActivity screen = open(AppreciationActivity.class, poem(AppreciationActivity.class, "999"));
        TextView text = screen.findViewById(R.id.txt_appreciation);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("没有找到这首诗词的赏析", text.getText().toString());
    }

    @Test
    public void sendWhenLoggedOutOpensLogin() {
        CommentActivity screen = open(CommentActivity.class, poem(CommentActivity.class, "11"));
        // No signIn was made, so send starts the login screen.
        screen.findViewById(R.id.comment_send).performClick();
        assertEquals(SelfNoLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentLengthRules() throws Exception {
        signIn("critic1");
        CommentActivity screen = open(CommentActivity.class, poem(CommentActivity.class, "11"));
        EditText input = screen.findViewById(R.id.poem_comment);
        View send = screen.findViewById(R.id.comment_send);
        // Empty input gets the first message, "太短了" (3 characters) the too-short one, and 101
        // characters the too-long one.
        send.performClick();
        assertEquals("请输入要评论的内容，至少要10个汉字", lastToast());
        input.setText("太短了");
        send.performClick();
        assertEquals("评论的内容至少要10个字符", lastToast());
        // A char array of 101 zeros with each zero replaced gives a string of exactly 101
        // characters.
        input.setText(new String(new char[101]).replace('\0', '诗'));
        send.performClick();
        assertEquals("评论的内容最多100个字符", lastToast());
    }

    @Test
    public void postedCommentIsAppendedListedAgainAndPraised() throws Exception {
        signIn("critic2");
        CommentActivity screen = open(CommentActivity.class, poem(CommentActivity.class, "11"));
        assertEquals("春眠不觉晓，处处闻啼鸟。", ((TextView) screen.findViewById(R.id.poem_cont)).getText().toString());
        EditText input = screen.findViewById(R.id.poem_comment);
        input.setText("春天的早晨鸟声处处，一夜风雨落花多少。");
        screen.findViewById(R.id.comment_send).performClick();
        // The success toast comes only after the server answers, so it is awaited.
        waitFor(() -> "评论成功".equals(lastToast()));
        RecyclerView list = screen.findViewById(R.id.my_recyclerView);
        // After a successful post the list holds just the new comment and the input is cleared.
        assertEquals(1, count(list));
        assertEquals("", input.getText().toString());
        // the new row carries the server's id: praising it counts on the server
        row(list, 0).findViewById(R.id.line_praise).performClick();
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.line_praise)).getText().toString().equals("赞 1"));

        // A second screen for the same poem loads from the server and must show the stored author,
        // text and praise count.
        CommentActivity again = open(CommentActivity.class, poem(CommentActivity.class, "11"));
        RecyclerView listed = again.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(listed) == 1);
        View row = row(listed, 0);
        assertEquals("critic2", ((TextView) row.findViewById(R.id.comment_name)).getText().toString());
        assertEquals("春天的早晨鸟声处处，一夜风雨落花多少。", ((TextView) row.findViewById(R.id.comment_cont)).getText().toString());
        assertEquals("赞 1", ((TextView) row.findViewById(R.id.line_praise)).getText().toString());
    }
}
