/*
 * Base for every screen that hosts one fragment under a custom action bar, adding WeChat and QQ
 * sharing to the inherited speech features. onCreate runs a fixed order: inflate the subclass
 * layout, wire the action bar from the subclass flags, place the fragment from createFragment into
 * R.id.content, then create the WeChat API handle. Action bar taps return through
 * onActionItemSelected. Static applyFadeTransition is called by the subclasses' launch helpers.
 */
package com.belbenor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.listener.OnActionBarItemClickListener;
import com.belbenor.util.FileHelper;
import com.belbenor.view.actionbar.BaseActionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public abstract class FragmentHostActivity extends SpeechActivity implements OnActionBarItemClickListener {

    /**
     * 微信API
     */
    private IWXAPI wxApi;
    /**
     * 标题栏
     */
    private BaseActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initActionBar, since the action bar and the content container are looked up
        // in this layout.
        setContentView(getLayoutId());
        // Runs before createFragment because several subclasses call setActionBarTitle inside it,
        // which needs actionBar already set.
        this.initActionBar();
        switchFragment(createFragment());
        if (wxApi == null) {
            // Created only after the fragment is placed, so shareToWeChat needs onCreate to have
            // finished.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Called right after startActivity so Android applies the fade to that transition instead of
     * the default animation.
     */
    protected static void applyFadeTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    private void switchFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The entry is named after the fragment class. Because onBackPressed here finishes the
        // activity, Back closes the screen rather than popping this entry.
        ft.addToBackStack(fragment.getClass().getSimpleName());
        // Replaces whatever is in R.id.content. The commit is scheduled, so the fragment attaches
        // after this method returns.
        ft.replace(R.id.content, fragment).commit();
    }

    /**
     * 为字符串尾部追加时间戳
     */
    private String appendTimestamp(String prefix) {
        // A null prefix yields only the millisecond count. Otherwise prefix "webpage" at 12345 ms
        // gives "webpage12345", used as the transaction tag in shareToWeChat.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBar = (BaseActionBar)findViewById(R.id.action_bar);
        // The requestPermissions flag only decides whether the back arrow shows; true shows it.
        setBackEnabled(requestPermissions());

        if (showRightButton()) {
            actionBar.showRightView();
        }else {
            actionBar.hideRightView();
        }
        // Routes action bar taps to onActionItemSelected below.
        actionBar.setCallback(this);
    }

    /**
     * 显示或隐藏返回箭头
     */
    public void setBackEnabled(boolean enabled) {
        if (enabled) {
            actionBar.showBackArrow();
        } else {
            actionBar.hideBackArrow();
        }
    }

    /**
     * 设置右上角图标
     */
    public void setRightIcon(int iconId) {
        actionBar.setRightDrawable(iconId);
    }
    @Override
    public void onActionItemSelected(BaseActionBar actionBar, int id) {
        // Unknown ids are ignored. The two speech ids drive the inherited speech methods, and the
        // right-hand text opens the poem search screen.
        switch (id) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.txt_pause:
                stopSpeaking();
                break;
            case R.id.txt_resume:
                pauseSpeaking();
                break;
            case R.id.txt_right:
                SearchPoemActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Layout inflated by onCreate. It must contain R.id.action_bar and R.id.content.
     */
    protected abstract int getLayoutId();

    /**
     * 设置标题
     */
    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    /**
     * 显示提示信息
     */
    public void showToast(String info) {
        Toast.makeText(this, info,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Hooks read once during onCreate: the back-arrow flag, the right-button flag and the fragment
     * to host.
     */
    protected abstract boolean requestPermissions();
    protected abstract boolean showRightButton();
    protected abstract BaseFragment createFragment();

    /**
     * 分享到微信
     * @param title 消息标题
     * @param msgContent 消息内容
     * @param webpageType 微信，朋友圈
     */
    public void shareToWeChat(String title,
                              String msgContent,
                              int webpageType) {
        WXWebpageObject webpage = new WXWebpageObject();
        // 设置应用APP下载地址
        webpage.webpageUrl = "http://203.0.113.10/Poem/package/app-release.apk";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 设置消息标题
        msg.title = title;
        // 设置消息描述
        msg.description = msgContent;
        //设置缩略图
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is scaled to 150 by 150 pixels for the thumbnail, then the decoded
        // bitmap is recycled.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb,
                150, 150, true);
        thumb.recycle();
        // 设置缩略图
        msg.thumbData = FileHelper.bitmapToPngBytes(bmp, true);
        // Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the tag differ on each call, identifying this request.
        req.transaction = appendTimestamp("webpage");
        // 设置消息
        req.message = msg;
        // 设置发送场景
        req.scene = webpageType;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享到QQ
     * @param title 标题
     * @param summary 摘要
     * @param shareType 分享类型
     */
    public void shareToQQ(String title,
                          String summary,
                          int shareType) {
        // 创建TencentOpenAPI实例
        String appId = "YOUR_QQ_APP_ID";
        // A new Tencent instance is made on every share. The outcome arrives through the listener
        // below.
        Tencent mTencent = Tencent.createInstance(appId,getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", "http://203.0.113.10/Poem/package/app-release.apk");
        // 分享图
        params.putString("imageUrl", "http://203.0.113.10/Poem/poem_logo.png");
        // 应用名称
        params.putString("appName", getString(R.string.app_name));
        params.putInt("cflag", shareType);
        // Each outcome becomes a toast: completion with the returned object, errors with their
        // message, and cancellation.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                showToast("onComplete" + o.toString());
            }

            @Override
            public void onError(UiError error) {
                showToast("onError" + error.errorMessage);
            }

            @Override
            public void onCancel() {
                showToast("onCancel");
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Finishes at once instead of popping the back stack. HomeActivity and SelfActivity run
        // their own checks before reaching this.
        finish();
    }
}
