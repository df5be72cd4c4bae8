/*
 * Signs a user in with phone number and password, and can remember the phone number for the next
 * visit. newInstance puts the login URL in the arguments, initView reads them through
 * loadFromArguments, and loadData keeps that url and params in the fields that submitLogin uses. A
 * successful reply stores the user record, announces sign-in by broadcast and leaves the screen.
 */
package com.belbenor.fragment2;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belbenor.activity.SelfActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.net.ApiClient;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment {

    private EditText phoneInput;
    private EditText passwordInput;
    private CheckBox rememberCheck;
    /**
     * Starts as the register URL, but loadData replaces it with whatever url it is handed.
     */
    private String registerUrl = "http://203.0.113.10/Poem/http/register";
    /**
     * The same map is reused on every submit; user_name and user_pwd are overwritten each time.
     */
    private Map<String, String> params = new HashMap<>();

    public static BaseFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(fragment.buildArguments("http://203.0.113.10/Poem/http/login", fragment.createParams()));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        loadFromArguments();
        phoneInput = view.findViewById(R.id.txt_phoneCode);
        passwordInput = view.findViewById(R.id.txt_password);
        rememberCheck = view.findViewById(R.id.remember_account);
        // Only when remembering was chosen last time is the box ticked and the saved phone number
        // filled in.
        if (UserPrefs.getInstance().getBoolean("remember_account")) {
            rememberCheck.setChecked(true);
            phoneInput.setText(UserPrefs.getInstance().getString("user_name"));
        }
        view.findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        this.registerUrl = url;
        this.params = params;
    }

    @Override
    protected void release() {
        phoneInput = null;
        passwordInput = null;
        rememberCheck = null;
        params.clear();
        params = null;
    }

    @Override
    public void onClick(View v) {
        int resId;
        // The phone is checked before the password, and only the first missing field is reported.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            resId = R.string.txt_phone_tip;
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            resId = R.string.txt_pwd;
        } else {
            submitLogin();
            return;
        }
        showToast(getString(resId));
    }

    private void submitLogin() {
        params.put("user_name", phoneInput.getText().toString());
        params.put("user_pwd", passwordInput.getText().toString());
        ApiClient.getInstance().getFavorites(registerUrl, params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                // The retData object is stored as JSON text under user_info.
                UserPrefs.getInstance().putString("user_info", body.optJSONObject("retData").toString());
                showToast(body.optString("retMessage"));
                Intent intent = activity.getIntent();
                // Only an activity started with the go_self_center action calls
                // SelfActivity.switchFragment before closing.
                if (!TextUtils.isEmpty(intent.getAction()) && "go_self_center".equals(intent.getAction())) {
                    SelfActivity.switchFragment(activity);
                }
                BroadcastHelper.sendBroadcast("android.intent.action.sign.in");
                activity.onBackPressed();
                // After going back the views may have been released, and then the remember
                // settings are skipped.
                if (rememberCheck == null) return; // the screen has gone
                UserPrefs.getInstance().putBoolean("remember_account", rememberCheck.isChecked());
                // Unticking the box saves an empty user name, so the next visit starts with a
                // blank phone field.
                UserPrefs.getInstance().putString("user_name", rememberCheck.isChecked() ? phoneInput.getText().toString() : "");
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                showToast(body.optString("error_result"));
            }
        });
    }
}
