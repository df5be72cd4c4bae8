package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenor.activity.HomeActivity;
import com.belbenor.activity.MyLoveActivity;
import com.belbenor.activity.SelfActivity;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.RecommendFragment;
import com.belbenor.fragment2.LoginFragment;
import com.belbenor.fragment2.RegisterFragment;
import com.belbenor.util.UserPrefs;
import com.belbenor.util.UserSession;
import com.belbenor.view.BitmapCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login, register, logout, token expiry. */
public class AccountTest extends AppTestBase {

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String loveMark(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.line_love)).getText().toString();
    }

    @Test
    public void loginChecksThenSignsInMarksHomeAndRemembersTheName() throws Exception {
        call("register", "user_name", "13800000001", "user_pwd", "pw1");
        call("addLove", "user_name", "13800000001", "poem_id", "1");
        HomeActivity home = open(HomeActivity.class);
        RecyclerView recommend = fragment(home, RecommendFragment.class).getView().findViewById(R.id.my_recyclerView);
        waitFor(() -> count(recommend) == 10);
        assertEquals("喜爱", loveMark(recommend, 0));
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.my_item);
        SelfNoLoginActivity login = openNext(home, SelfNoLoginActivity.class);
        assertEquals(2, ((TabLayout) login.findViewById(R.id.tab_layout)).getTabCount());
        View form = fragment(login, LoginFragment.class).getView();
        View button = form.findViewById(R.id.btn_login);
        button.performClick();
        assertEquals("请输入手机号", lastToast());
        type(form, R.id.txt_phoneCode, "13800000001");
        button.performClick();
        assertEquals("请输入密码", lastToast());
        type(form, R.id.txt_password, "wrong");
        button.performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        type(form, R.id.txt_password, "pw1");
        ((CheckBox) form.findViewById(R.id.remember_account)).setChecked(true);
        button.performClick();
        waitFor(() -> "登录成功".equals(lastToast()));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
        assertEquals(SelfActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> loveMark(recommend, 0).equals("已喜爱"));

        UserPrefs.getInstance().clear();
        // the screen made again (as after a restore) shows the form with the name remembered
        ActivityController<SelfNoLoginActivity> again = Robolectric.buildActivity(SelfNoLoginActivity.class).setup();
        again.recreate();
        View remade = again.get().findViewById(R.id.content);
        assertEquals("13800000001", ((EditText) remade.findViewById(R.id.txt_phoneCode)).getText().toString());
        // leaving before the answer: the login still reports its success
        type(remade, R.id.txt_password, "pw1");
        remade.findViewById(R.id.btn_login).performClick();
        again.pause().stop().destroy();
        waitFor(() -> "登录成功".equals(lastToast()));
    }

    @Test
    public void registerChecksInOrderAndRegisters() throws Exception {
        call("register", "user_name", "13800000002", "user_pwd", "pw");
        SelfNoLoginActivity screen = open(SelfNoLoginActivity.class);
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("注册", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        View form = fragment(screen, RegisterFragment.class).getView();
        View button = form.findViewById(R.id.btn_register);
        String[][] steps = {
                {null, "请输入手机号"},
                {"phone", "请输入验证码"},
                {"code", "请输入密码"},
                {"pwd", "请再次输入密码"},
                {"repwd", "两次输入的密码不一致"},
                {"same", "验证码不正确"},
        };
        for (String[] step : steps) {
            if ("phone".equals(step[0])) type(form, R.id.txt_phoneCode, "13800000002");
            if ("code".equals(step[0])) type(form, R.id.txt_veryCode, "0000");
            if ("pwd".equals(step[0])) type(form, R.id.txt_password, "pw3");
            if ("repwd".equals(step[0])) type(form, R.id.txt_rePassword, "pw4");
            if ("same".equals(step[0])) type(form, R.id.txt_rePassword, "pw3");
            button.performClick();
            assertEquals(step[1], lastToast());
        }
        BitmapCodeView code = form.findViewById(R.id.tex_getVeryCode);
        type(form, R.id.txt_veryCode, code.getCode().toLowerCase());
        button.performClick();
        waitFor(() -> "该用户名已被注册".equals(lastToast()));
        type(form, R.id.txt_phoneCode, "13800000003");
        button.performClick();
        waitFor(() -> "注册成功".equals(lastToast()));
        assertEquals("13800000003", UserSession.getInstance().getUserInfo().getUserName());
        assertEquals(SelfActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndHomeMarks() throws Exception {
        signIn("13800000004");
        call("addLove", "user_name", "13800000004", "poem_id", "2");
        HomeActivity home = open(HomeActivity.class);
        RecyclerView recommend = fragment(home, RecommendFragment.class).getView().findViewById(R.id.my_recyclerView);
        waitFor(() -> count(recommend) == 10 && loveMark(recommend, 1).equals("已喜爱"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.my_item);
        SelfActivity self = openNext(home, SelfActivity.class);
        self.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(self.isFinishing());
        waitFor(() -> loveMark(recommend, 1).equals("喜爱"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.my_item);
        assertEquals(SelfNoLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenClearsTheUserAndOpensLogin() {
        // a name the server does not know, as after it restarts
        UserPrefs.getInstance().putString("user_info", "{\"userName\":\"13899999999\"}");
        MyLoveActivity love = open(MyLoveActivity.class);
        waitFor(() -> !UserSession.getInstance().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelfNoLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
