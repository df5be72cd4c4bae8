/*
 * Sets up process-wide state for the app. A static block installs the default header and footer
 * that every SmartRefreshLayout builds. onCreate records the application as a static context,
 * registers a local receiver and starts Bugly crash reporting. When a token-expiry broadcast
 * arrives through LocalBroadcastManager, the receiver clears the stored user preferences and opens
 * SelfNoLoginActivity through that static context.
 */
package com.belbenor.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

public class PoemApplication extends Application {
    //当token失效（过期）时，发出此广播
    public static String tokenExpireAction = "com.broadcast.token.expire";

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Called by SmartRefreshLayout to build a header; besides returning it, it sets
                // the layout's primary colors to the platform white and black resources and hides
                // the last-refresh time.
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);
                return new ClassicsHeader(context).setEnableLastTime(false);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /**
     * Returns null until onCreate has run; after that it returns the application object stored
     * there.
     */
    public static Context getContext() {
        return instance;
    }

    private static PoemApplication instance;
    /**
     * Kept so onTerminate can unregister the same object that was registered.
     */
    private ExpireReceiver expireReceiver;

    /**
     * Static, so it holds no reference to an application object and reaches the context through
     * getContext() instead.
     */
    private static class ExpireReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null or empty action is ignored before equals is called on it.
            if (TextUtils.isEmpty(action))
                return;
            if (action.equals(PoemApplication.tokenExpireAction)) {
                // Stored user data is cleared before the login screen is started.
                UserPrefs.getInstance().clear();
                //跳转至登录界面
                Context ctx = PoemApplication.getContext();
                Intent loginIntent = new Intent(ctx, SelfNoLoginActivity.class);
                //从非Activity的Context启动界面需要新任务栈
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(loginIntent);
            }
        }
    }

    private static void registerLocalReceiver(Context context, ExpireReceiver receiver) {
        // Only intents sent through LocalBroadcastManager with exactly this action reach the
        // receiver; system-wide broadcasts do not.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(PoemApplication.tokenExpireAction));
    }

    private static void unregisterLocalReceiver(Context context, ExpireReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    private void registerExpireReceiver() {
        //注册广播接收器
        expireReceiver = new ExpireReceiver();
        registerLocalReceiver(this, expireReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set only on the first call, so getContext() keeps returning that first
        // application object.
        if (instance == null) {
            instance = this;
        }
        // Registered after the instance is set, because the receiver starts the login screen
        // through getContext().
        this.registerExpireReceiver();

        //第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the receiver object that onCreate created and registered.
        unregisterLocalReceiver(this, expireReceiver);
    }
}
