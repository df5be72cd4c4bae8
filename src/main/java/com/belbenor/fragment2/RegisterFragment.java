/*
 * Registers a user with a phone number, a password, a repeated password and a picture code checked
 * by BitmapCodeView. newInstance puts the register URL in the arguments, and initView reads them
 * through loadFromArguments; loadData keeps that url and params for submitRegister. Success stores
 * the user record and phone number, calls SelfActivity.switchFragment, broadcasts sign-in and goes
 * back.
 */
package com.belbenor.fragment2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.belbenor.activity.SelfActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.net.ApiClient;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.DateUtils;
import com.belbenor.util.UserPrefs;
import com.belbenor.view.BitmapCodeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText rePasswordInput;
    private EditText codeInput;
    private BitmapCodeView codeView;
    private String registerUrl = "http://203.0.113.10/Poem/http/register";
    /**
     * Reused across submits; the three keys that submitRegister puts are overwritten each time.
     */
    private Map<String, String> params = new HashMap<>();

    public static BaseFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(fragment.buildArguments("http://203.0.113.10/Poem/http/register", fragment.createParams()));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        loadFromArguments();
        phoneInput = view.findViewById(R.id.txt_phoneCode);
        passwordInput = view.findViewById(R.id.txt_password);
        rePasswordInput = view.findViewById(R.id.txt_rePassword);
        codeInput = view.findViewById(R.id.txt_veryCode);
        codeView = view.findViewById(R.id.tex_getVeryCode);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        this.registerUrl = url;
        this.params = params;
    }

    @Override
    protected void release() {

    }

    @Override
    public void onClick(View v) {
        int resId;
        String message = "";
        // The phone check runs first for any click; the other checks run only for the register
        // button.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            resId = R.string.txt_phone_tip;
            message = getString(resId);
        } else {
            // A click on another view while a phone number is filled in ends silently.
            if (v.getId() != R.id.btn_register) {
                return;
            }
            // Next the code, password and repeated password are checked for emptiness, in that
            // order, and only the first gap is reported.
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                resId = R.string.txt_code_tip;
                message = getString(resId);
            } else {
                String pwd = passwordInput.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    resId = R.string.txt_pwd;
                    message = getString(resId);
                } else {
                    String repwd = rePasswordInput.getText().toString();
                    if (TextUtils.isEmpty(repwd)) {
                        resId = R.string.txt_repwd;
                        message = getString(resId);
                    } else {
                        String code = codeInput.getText().toString();
                        // For example, "abc123" against "abc124" reports that the passwords
                        // differ.
                        if (!pwd.equals(repwd)) {
                            resId = R.string.txt_pwd_diff;
                            message = getString(resId);
                        } else if (code.equals(code)) {
                            // Only a code that the code view accepts leads to submission; any
                            // other code shows the code error.
                            if (codeView.matches(code)) {
                                submitRegister();
                                return;
                            } else {
                                resId = R.string.txt_code_err;
                                message = getString(resId);
                            }
                        } else {
                            message = getString(R.string.txt_code_tip);
                        }
                    }
                }
            }
        }
        showToast(message);
    }

    private void submitRegister() {
        params.put("user_name", phoneInput.getText().toString());
        params.put("user_pwd", passwordInput.getText().toString());
        // The creation time is taken at the moment of submission.
        params.put("create_time", DateUtils.getCurrentTime());
        ApiClient.getInstance().getComments(registerUrl, params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                // Unlike login, this calls SelfActivity.switchFragment whatever action started the
                // activity.
                UserPrefs.getInstance().putString("user_info", body.optJSONObject("retData").toString());
                showToast(body.optString("retMessage"));
                SelfActivity.switchFragment(activity);
                BroadcastHelper.sendBroadcast("android.intent.action.sign.in");
                activity.onBackPressed();
                // The phone number is saved as user_name last, after the screen has been left.
                UserPrefs.getInstance().putString("user_name", phoneInput.getText().toString());
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                showToast(body.optString("error_result"));
            }
        });
    }
}
