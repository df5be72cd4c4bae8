/*
 * Base for fragments hosted in FragmentHostActivity: it casts the attached context to that
 * activity, inflates the layout named by getLayoutId, and passes the view to initView before
 * returning it. onDetach calls release so subclasses free receivers and views there. A request
 * address and parameters travel through the fragment arguments: buildArguments stores them under
 * "request_url" and "request_map", and loadFromArguments reads them back and hands them to the
 * subclass's loadData. Shared helpers for toasts, clipboard copy, stripped share text and a share
 * dialog all work through the host activity.
 */
package com.belbenor.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belbenor.activity.FragmentHostActivity;
import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.view.b.ShareDialog;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有加载在FragmentHostActivity里面的Fragment都继承这个父类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * TAG is static and is reassigned in every onAttach, so it holds the simple class name of
     * whichever fragment attached last, shared across all subclasses.
     */
    protected static String TAG = "BaseFragment";

    protected FragmentHostActivity activity;
    protected RequestOptions requestOptions;

    public BaseFragment() {
        // Glide options that subclasses apply when loading avatars: the default user image shows
        // while loading and when loading fails.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_user)
                .error(R.mipmap.default_user);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = this.getClass().getSimpleName();
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // every helper below relies on this field.
        activity = (FragmentHostActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // release runs after the superclass detach, so subclass cleanup happens once the fragment
        // is detached.
        release();
    }

    // 获取Fragment的Layout
    protected abstract int getLayoutId();

    // 初始化控件
    protected abstract void initView(View view);

    // 加载数据
    protected abstract void loadData(String url, Map<String, String> params);

    // 释放资源
    protected abstract void release();

    @Override
    public void onClick(View view) { }

    /**
     * 显示错误信息
     * @param message: 错误信息
     */
    public void showError(String message) {
        // Errors go through the same activity toast as ordinary messages.
        activity.showToast(message);
    }

    /**
     * 复制到剪切板
     */
    protected void copyToClipboard(CharSequence charSequence) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; the copy is then dropped with no toast.
        if (clipboard == null) {
            return;
        }
        ClipData clipData = ClipData.newPlainText("label", charSequence);
        clipboard.setPrimaryClip(clipData);
        showToast("复制成功。");
    }

    protected String buildShareUrl(String content) {
        // The share text is the content with markup removed by the host activity.
        return activity.stripMarkup(content);
    }

    /**
     * 提示信息
     * @param message: 提示信息
     */
    protected void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 构建数据加载参数
     * @param url: 请求地址
     * @param params: 请求参数
     * @return 创建的Bundle对象
     */
    protected Bundle buildArguments(String url, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("request_url", url);
        // The map must be Serializable to enter the Bundle; the HashMap from createParams is, and
        // a map that is not would fail this cast.
        bundle.putSerializable("request_map", (Serializable) params);
        return bundle;
    }

    /**
     * 构建分享弹框
     */
    protected void showShareDialog(final BaseEntity entity) {
        ShareDialog.newInstance(activity, new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onShareSelected(int iconResId) {
                // Only poem detail items are shared; for any other entity the chosen icon does
                // nothing.
                if (entity instanceof PoemDetailResponse.PoemItem) {
                    final PoemDetailResponse.PoemItem item = (PoemDetailResponse.PoemItem) entity;
                    String url = buildShareUrl(item.getContent());
                    // For example a poem titled T by author A of dynasty D gives "标题：T", a
                    // newline, then "D:A".
                    String title = "标题：" + item.getTitle() + "\n" +
                            item.getDynasty() + ":" + item.getAuthor();
                    // The switch keys on the tapped icon's resource id; an icon not listed here
                    // shares nothing.
                    switch (iconResId) {
                        case R.mipmap.wechat: // 微信
                            activity.shareToWeChat(title, url, SendMessageToWX.Req.WXSceneSession);
                            break;
                        case R.mipmap.wxcircle: // 微信朋友圈
                            // The timeline share passes the stripped text as both title and body.
                            activity.shareToWeChat(url, url, SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        case R.mipmap.qq: // QQ
                            activity.shareToQQ(title, url, 2);
                            break;
                        case R.mipmap.qzone: // QQ空间
                            activity.shareToQQ(title, url, 1);
                            break;
                        case R.mipmap.wxfav: // 微信收藏
                            // The favorite share puts the title and text together in the first
                            // argument.
                            activity.shareToWeChat(title + "\n" + url, url, SendMessageToWX.Req.WXSceneFavorite);
                            break;
                    }
                }
            }
        }).show();
    }

    /**
     * 创建请求参数
     * @return 返回Map<String, String>
     */
    protected Map<String, String> createParams() {
        // Each call returns a new mutable map, so every fragment instance gets its own parameter
        // map.
        return new HashMap<>();
    }

    /**
     * 根据Bundle参数加载数据
     */
    protected void loadFromArguments() {
        Bundle bundle = getArguments();
        // Without arguments no request is made and loadData is never called.
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("request_url");
        // The cast is unchecked and relies on buildArguments having stored a String-to-String map.
        Map<String, String> params = (Map<String, String>) bundle.getSerializable("request_map");
        loadData(url, params);
    }
}
