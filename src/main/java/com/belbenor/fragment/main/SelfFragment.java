/*
 * Runs the personal center screen: it shows the user's avatar and signature from the session,
 * sends menu row taps to the matching screens, and handles logout. Tapping the avatar checks
 * storage permission and offers camera or gallery; either image is handed to UCrop, which writes a
 * square JPEG into avatarPath. When the crop returns, uploadAvatar sends that file with the user
 * name, saves the returned user info in preferences, and reloads the avatar view from the session.
 * The photo, pick and crop steps are linked through onActivityResult by request code, and the
 * shared avatarPath ties the whole flow together.
 */
package com.belbenor.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbenor.AppConfig;
import com.belbenor.activity.AboutActivity;
import com.belbenor.activity.DutyActivity;
import com.belbenor.activity.FeedbackActivity;
import com.belbenor.activity.MyLoveActivity;
import com.belbenor.activity.UpdatePasswordActivity;
import com.belbenor.activity.UpdateUserInfoActivity;
import com.belbenor.app.R;
import com.belbenor.model.UserInfo;
import com.belbenor.net.ApiClient;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.PermissionHelper;
import com.belbenor.util.UserPrefs;
import com.belbenor.util.UserSession;
import com.belbenor.view.b.ImagePickDialog;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心界面显示
 */
public class SelfFragment extends BaseFragment {
    /**
     * Crop results come back with UCrop's own request code, so the crop branch compares against
     * this value.
     */
    private static final int REQUEST_CROP = UCrop.REQUEST_CROP;
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final int REQUEST_STORAGE_PERMISSION = 101;
    private static final int REQUEST_TAKE_PHOTO = 101;
    private static final int REQUEST_PICK_IMAGE = 102;

    /**
     * Built from AppConfig.rootDirectory; pickImage and takePhoto create the directory if it is
     * missing.
     */
    private static String avatarDirectory = AppConfig.rootDirectory + "avatar/";
    /**
     * One fixed file serves as camera output, crop destination and upload source, so each new
     * avatar overwrites the last.
     */
    private String avatarPath = avatarDirectory + "user_avatar.jpg"; // 头像保存地址

    private TextView signatureView;
    private ImageView avatarView;

    public static BaseFragment newInstance() {
        return new SelfFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self;
    }

    @Override
    protected void initView(View view) {
        activity.setBackEnabled(false);
        activity.setActionBarTitle(getString(R.string.self_center));
        avatarView = view.findViewById(R.id.avatar_icon);
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The avatar address is a fixed server prefix plus the session's avatar name;
        // requestOptions shows the default image while loading and on failure.
        Glide.with(activity).load("http://203.0.113.10/Poem/avatar/" + userInfo.getUserAvatar())
                .apply(requestOptions).into(avatarView);
        signatureView = view.findViewById(R.id.signature_view);
        signatureView.setOnClickListener(this);
        signatureView.setText(userInfo.getSignature());
        avatarView.setOnClickListener(this);
        // Menu rows are wired after the avatar and signature listeners are set.
        setupMenuItems(view);
    }

    @Override
    protected void loadData(String url, Map<String, String> params) { }

    @Override
    protected void release() {
        avatarView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK processes an image; a cancel just shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            // 裁剪图片
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // EXTRA_OUTPUT pointed the camera at avatarPath, so that file is checked before
                // cropping.
                if (!TextUtils.isEmpty(avatarPath) && (new File(avatarPath)).exists()) {
                    if (data == null || data.getData() == null) {
                        // With no data URI the saved file itself is cropped, and the return skips
                        // the signature refresh at the end.
                        cropImage(Uri.fromFile(new File(avatarPath)));
                        return;
                    } else {
                        // Otherwise the URI returned by the camera app is cropped.
                        cropImage(data.getData());
                    }
                }
            }
            // 裁剪结束
            if (requestCode == REQUEST_CROP) {
                if (data == null) {
                    return;
                }
                // A null output means UCrop produced no file, so nothing is uploaded.
                if (UCrop.getOutput(data) == null) {
                    return;
                }
                // 上传图片并保存至本地
                uploadAvatar();
            }
            // 选择照片回来之后，裁剪图片
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data == null) {
                    return;
                }
                // The gallery URI goes straight to cropping, and the crop result lands in
                // avatarPath.
                cropImage(data.getData());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            showToast("取消");
        }
        // The signature is refreshed from the session for this request code whatever the result
        // code was.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            signatureView.setText(UserSession.getInstance().getUserInfo().getSignature());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_icon:
                // The picker opens only if storage permission is already held; otherwise
                // permission is requested and the picker is not shown on this tap.
                if (PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showAvatarPicker();
                } else {
                    PermissionHelper.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            REQUEST_STORAGE_PERMISSION);
                }
                break;
            case R.id.info_item:
            // The info row and the signature text both open user info editing.
            case R.id.signature_view:
                UpdateUserInfoActivity.switchFragment(activity);
                break;
            case R.id.love_item:
                MyLoveActivity.switchFragment(activity);
                break;
            case R.id.pwd_item:
                UpdatePasswordActivity.switchFragment(activity);
                break;
            case R.id.feedback_item:
                FeedbackActivity.switchFragment(activity);
                break;
            case R.id.about_item:
                AboutActivity.switchFragment(activity);
                break;
            case R.id.duty_item:
                DutyActivity.switchFragment(activity);
                break;
            case R.id.btn_logout: // 退出登录
                // Logout clears stored preferences, broadcasts sign-out so HomeFragment's receiver
                // resets the recommend page, then leaves this screen.
                UserPrefs.getInstance().clear();
                BroadcastHelper.sendBroadcast("android.intent.action.sign.out");
                activity.onBackPressed();
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     * @param uri 需要裁剪的图片的Uri
     */
    private void cropImage(Uri uri) {
        try {
            // 设置裁剪之后的图片路径文件
            File cropFile = new File(avatarPath);
            Uri destinationUri = Uri.fromFile(cropFile);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 设置输出类型
            options.a(true);
            options.c(true);
            // JPEG quality 99 on the 0 to 100 scale.
            options.setCompressionQuality(99);
            options.d(false);
            options.b(false);
            options.b(0);
            options.setAllowedGestures(1, 1, 3);
            options.d(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            options.c(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            // The crop is locked to a 1:1 ratio and at most 200 by 200 pixels; starting it with
            // this fragment sends the result to this onActivityResult.
            UCrop.of(uri, destinationUri).withOptions(options).withAspectRatio(1.0F, 1.0F)
                    .withMaxResultSize(200, 200).start(activity, this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * 给菜单项设置监听器
     */
    private void setupMenuItems(View view) {
        final LinearLayout container = view.findViewById(R.id.self_container);
        // The loop starts at index 1, so the container's first child never gets the listener; only
        // RelativeLayout rows and Buttons are wired.
        for (int index = 1; index < container.getChildCount(); index++) {
            final View child = container.getChildAt(index);
            if (child instanceof RelativeLayout || child instanceof Button) child.setOnClickListener(this);
        }
    }

    /**
     * 显示头像选择弹框
     */
    private void showAvatarPicker() {
        ImagePickDialog.newInstance(activity, new ImagePickDialog.OnImagePickListener() {
            @Override
            public void onCamera() {
                takePhoto();
            }

            @Override
            public void onLocal() {
                pickImage();
            }
        }).show();
    }

    /**
     * 选择本地图片
     */
    private void pickImage() {
        // 从本地相册中选择
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png" });
        }
        File fileDirectory = new File(avatarDirectory);
        // The directory is created before the pick, because the later crop writes into avatarPath
        // inside it.
        if (!fileDirectory.exists()) fileDirectory.mkdirs();
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 拍照片
     */
    private void takePhoto() {
        // Without camera permission, camera and storage are both requested and no photo is taken
        // on this call.
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermissions(this, new String[] { Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CAMERA_PERMISSION);
            return;
        }
        try {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileDirectory = new File(avatarDirectory);
            if (!fileDirectory.exists()) fileDirectory.mkdirs();
            // 通过FileProvider封装过的路径，提供给外部调用
            Uri imageUri = FileProvider.getUriForFile(activity, "com.belbenor.app.provider", new File(avatarPath));
            // The read grant lets the camera app use the content URI.
            takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Above KITKAT the camera gets the content URI; on KITKAT and older it gets a plain
            // file URI for the same path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(avatarPath)));
            }
            startActivityForResult(takeIntent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The upload sends whatever file is at avatarPath, which is the crop output.
        final File file = new File(avatarPath);
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = createParams();
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        ApiClient.getInstance().upload("http://203.0.113.10/Poem/http/upload", params, files, new ApiClient.ApiCallback() {
            public void onSuccess(JSONObject response) {
                // 保存用户信息到本地
                UserPrefs.getInstance().putString("user_info", response.optJSONObject("retData").toString());
                showToast(response.optString("retMessage"));
                Log.d(TAG, "onSuccess: body = " + response.toString());
                // Preferences are saved and the toast shown even when the view is gone; only the
                // image reload is skipped.
                if (avatarView == null) return; // the screen has gone
                final UserInfo userInfo = UserSession.getInstance().getUserInfo();
                Glide.with(activity).load("http://203.0.113.10/Poem/avatar/" + userInfo.getUserAvatar())
                        .apply(requestOptions).into(avatarView);
            }

            @Override
            public void onFailed(JSONObject response) {
                Log.d(TAG, "onFailed: body = " + response.toString());
                showToast(response.optString("error_result"));
            }
        });
    }
}
