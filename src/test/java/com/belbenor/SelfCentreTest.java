package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belbenor.activity.AboutActivity;
import com.belbenor.activity.DutyActivity;
import com.belbenor.activity.FeedbackActivity;
import com.belbenor.activity.MyLoveActivity;
import com.belbenor.activity.SelfActivity;
import com.belbenor.activity.UpdatePasswordActivity;
import com.belbenor.activity.UpdateUserInfoActivity;
import com.belbenor.app.R;
import com.belbenor.util.UserSession;
import com.belbenor.view.b.ConfirmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import poemserver.PoemServer;

/** Self centre, avatar, user info, my love, password, feedback, about, duty. */
public class SelfCentreTest extends AppTestBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        signIn("13700000001");
        call("updateUserInfo", "user_name", "13700000001", "user_gender", "男", "user_age", "30",
                "user_nick_name", "太白", "user_email", "a@b.cn", "user_signature", "举杯邀明月");
        call("login", "user_name", "13700000001", "user_pwd", "secret1");
        com.belbenor.util.UserPrefs.getInstance().putString("user_info",
                call("userInfo", "user_name", "13700000001").getJSONObject("retData").toString());
        SelfActivity self = open(SelfActivity.class);
        assertEquals("个人中心", title(self));
        assertEquals(View.GONE, self.findViewById(R.id.back_arrow).getVisibility());
        assertEquals("举杯邀明月", ((TextView) self.findViewById(R.id.signature_view)).getText().toString());
        int[] rows = {R.id.info_item, R.id.love_item, R.id.pwd_item, R.id.feedback_item, R.id.about_item, R.id.duty_item};
        Class<?>[] screens = {UpdateUserInfoActivity.class, MyLoveActivity.class, UpdatePasswordActivity.class,
                FeedbackActivity.class, AboutActivity.class, DutyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            self.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(self).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void localPictureIsCroppedUploadedAndShown() throws Exception {
        signIn("13700000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // a camera app that writes the photo and answers with an intent that has no data; the
        // screen is left before the upload's answer
        ActivityController<SelfActivity> left = Robolectric.buildActivity(SelfActivity.class).setup();
        left.get().findViewById(R.id.avatar_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pick_camera).performClick();
        Intent camera = shadowOf(left.get()).getNextStartedActivityForResult().intent;
        java.lang.reflect.Field avatarPath = com.belbenor.fragment.main.SelfFragment.class.getDeclaredField("avatarPath");
        avatarPath.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) avatarPath.get(fragment(left.get(), com.belbenor.fragment.main.SelfFragment.class)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(left.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        left.pause().stop().destroy();
        waitFor(() -> "头像上传成功".equals(lastToast()));
        org.robolectric.shadows.ShadowToast.reset();

        SelfActivity self = open(SelfActivity.class);
        self.findViewById(R.id.avatar_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pick_local).performClick();
        Intent pick = shadowOf(self).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "头像上传成功".equals(lastToast()));
        String file = UserSession.getInstance().getUserInfo().getUserAvatar();
        assertTrue(file.startsWith("13700000002_"));
        // the server holds the square crop, 200 px at most
        Bitmap avatar;
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.getPort() + "/Poem/avatar/" + file)
                .openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            avatar = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());

        // with the server gone, the failure's own message is shown
        int port = server.getPort();
        server.stop();
        try {
            self.findViewById(R.id.avatar_icon).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_pick_local).performClick();
            Intent again = shadowOf(self).getNextStartedActivityForResult().intent;
            shadowOf(self).receiveResult(again, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitFor(() -> !"头像上传成功".equals(lastToast()));
            assertEquals("Failed to connect to /127.0.0.1:" + port, lastToast());
        } finally {
            server = new PoemServer(0, 1).start();
        }
    }

    @Test
    public void userInfoLoadsPicksChecksAndSaves() throws Exception {
        signIn("13700000003");
        UpdateUserInfoActivity screen = open(UpdateUserInfoActivity.class);
        assertEquals("个人信息", title(screen));
        TextView name = screen.findViewById(R.id.user_name);
        waitFor(() -> name.getText().toString().equals("13700000003"));
        View save = screen.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals("请填写性别", lastToast());
        screen.findViewById(R.id.line_user_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_female).performClick();
        assertEquals("女", ((TextView) screen.findViewById(R.id.user_gender)).getText().toString());
        ((TextView) screen.findViewById(R.id.user_age)).setText("");
        save.performClick();
        assertEquals("请选择年龄", lastToast());
        screen.findViewById(R.id.line_user_age).performClick();
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.number_picker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 18);
        assertEquals("18 岁", ((TextView) screen.findViewById(R.id.user_age)).getText().toString());
        save.performClick();
        assertEquals("请填写昵称", lastToast());
        type(screen, R.id.nick_name, "易安");
        save.performClick();
        assertEquals("请填写邮件", lastToast());
        type(screen, R.id.user_email, "not-an-email");
        save.performClick();
        assertEquals("请填写个性签名", lastToast());
        type(screen, R.id.user_signature, "生当作人杰");
        save.performClick();
        assertEquals("请填写正确的邮箱格式", lastToast());
        type(screen, R.id.user_email, "yian@example.cn");
        save.performClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        JSONObject stored = call("userInfo", "user_name", "13700000003").getJSONObject("retData");
        assertEquals("女", stored.getString("gender"));
        assertEquals("18", stored.getString("age"));
        assertEquals("yian@example.cn", stored.getString("email"));
    }

    @Test
    public void myLoveListsLovedPoemsAndLoveRemovesThem() throws Exception {
        signIn("13700000004");
        MyLoveActivity empty = open(MyLoveActivity.class);
        waitFor(() -> "您还没有喜爱的诗词".equals(lastToast()));
        call("addLove", "user_name", "13700000004", "poem_id", "5");
        call("addLove", "user_name", "13700000004", "poem_id", "9");
        MyLoveActivity love = open(MyLoveActivity.class);
        assertEquals("我的喜爱", title(love));
        RecyclerView list = love.findViewById(R.id.my_recyclerView);
        waitFor(() -> count(list) == 2);
        assertEquals("春望", ((TextView) row(list, 0).findViewById(R.id.poem_title)).getText().toString());
        row(list, 0).findViewById(R.id.line_love).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("九月九日忆山东兄弟", ((TextView) row(list, 0).findViewById(R.id.poem_title)).getText().toString());
        assertEquals("[9]", call("getPoemIds", "user_name", "13700000004").getJSONObject("retData").getJSONArray("loves").toString());
    }

    @Test
    public void passwordChecksThenChangesIt() throws Exception {
        signIn("13700000005");
        ActivityController<UpdatePasswordActivity> controller = Robolectric.buildActivity(UpdatePasswordActivity.class).setup();
        UpdatePasswordActivity screen = controller.get();
        assertEquals("修改密码", title(screen));
        assertEquals("13700000005", ((EditText) screen.findViewById(R.id.user_name)).getText().toString());
        View button = screen.findViewById(R.id.update_pwd);
        button.performClick();
        assertEquals("请输入密码", lastToast());
        type(screen, R.id.user_pwd, "newpw");
        button.performClick();
        assertEquals("请再次输入密码", lastToast());
        type(screen, R.id.user_repwd, "other");
        button.performClick();
        assertEquals("两次输入的密码不一致", lastToast());
        type(screen, R.id.user_repwd, "newpw");
        button.performClick();
        waitFor(() -> "密码修改成功".equals(lastToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.user_pwd)).getText().toString());
        assertEquals(200, call("login", "user_name", "13700000005", "user_pwd", "newpw").getInt("retCode"));
        type(screen, R.id.user_name, "");
        button.performClick();
        assertEquals("请输入手机号", lastToast());
        // leaving before the answer: the change still reports its success
        type(screen, R.id.user_name, "13700000005");
        type(screen, R.id.user_pwd, "newpw2");
        type(screen, R.id.user_repwd, "newpw2");
        button.performClick();
        controller.pause().stop().destroy();
        waitFor(() -> "密码修改成功".equals(lastToast()));
    }

    @Test
    public void feedbackChecksThenIsStored() throws Exception {
        signIn("13700000006");
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity screen = controller.get();
        assertEquals("问题反馈", title(screen));
        View button = screen.findViewById(R.id.feedback_btn);
        button.performClick();
        assertEquals("请输入反馈标题", lastToast());
        type(screen, R.id.feedback_title, "建议");
        button.performClick();
        assertEquals("请输入反馈内容", lastToast());
        type(screen, R.id.feedback_content, "再多一些");
        button.performClick();
        assertEquals("反馈内容至少10个字", lastToast());
        type(screen, R.id.feedback_content, "希望再多收录一些宋词元曲作品");
        button.performClick();
        waitFor(() -> "感谢您的反馈".equals(lastToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.feedback_title)).getText().toString());
        assertEquals("希望再多收录一些宋词元曲作品", server.feedback.get(server.feedback.size() - 1).get("feedback_content"));
        // leaving before the answer: the feedback still reports its success
        type(screen, R.id.feedback_title, "再议");
        type(screen, R.id.feedback_content, "希望再多收录一些宋词元曲作品");
        button.performClick();
        controller.pause().stop().destroy();
        settle();
        assertEquals("感谢您的反馈", lastToast());
        assertEquals("再议", server.feedback.get(server.feedback.size() - 1).get("feedback_title"));
    }

    @Test
    public void aboutShowsVersionMarkDescriptionAndCheckUpdate() throws Exception {
        AboutActivity same = open(AboutActivity.class);
        assertEquals("关于我们", title(same));
        assertEquals("古诗词 V1", ((TextView) same.findViewById(R.id.app_version)).getText().toString());
        waitFor(() -> sameLoaded(same));
        same.findViewById(R.id.check_update).performClick();
        assertEquals("已是最新版本", lastToast());
        same.findViewById(R.id.function_desc).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = fragment(same, ConfirmDialog.class).getView();
        assertEquals("确定", ((TextView) ((LinearLayout) dialog.findViewById(R.id.line_button)).getChildAt(0)).getText().toString());

        server.version = 2;
        AboutActivity newer = open(AboutActivity.class);
        View mark = newer.findViewById(R.id.new_version);
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
        newer.findViewById(R.id.check_update).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LinearLayout buttons = fragment(newer, ConfirmDialog.class).getView().findViewById(R.id.line_button);
        assertEquals("下载", ((TextView) buttons.getChildAt(1)).getText().toString());

        DutyActivity duty = open(DutyActivity.class);
        assertEquals("免责声明", title(duty));
        assertTrue(((TextView) duty.findViewById(R.id.duty_content)).getText().toString().startsWith("1，所有资源"));

        // with no answer from the server, the two rows show nothing instead of failing
        server.stop();
        try {
            AboutActivity offline = open(AboutActivity.class);
            waitFor(() -> lastToast().startsWith("Failed to connect"));
            offline.findViewById(R.id.function_desc).performClick();
            offline.findViewById(R.id.check_update).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(findFragment(offline, ConfirmDialog.class));
        } finally {
            server = new PoemServer(0, 1).start();
        }
    }

    private static boolean sameLoaded(AboutActivity about) {
        try {
            java.lang.reflect.Field field = com.belbenor.fragment2.AboutFragment.class.getDeclaredField("versionInfo");
            field.setAccessible(true);
            return field.get(fragment(about, com.belbenor.fragment2.AboutFragment.class)) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
