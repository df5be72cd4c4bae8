/*
 * Lets the signed-in user set a new password. initView fills the user-name field from UserSession
 * and registers this fragment as the button's click listener. onClick checks that the three fields
 * are non-empty and that both password entries match, and toasts the message for the first check
 * that fails. When every check passes, it posts the session user name and the new password through
 * ApiClient. The reply's retMessage or error_result is then shown as a toast.
 */
package com.belbenor.fragment2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.net.ApiClient;
import com.belbenor.util.UserSession;

import java.util.Map;

import org.json.JSONObject;

public class UpdatePwdFragment extends BaseFragment {
    private EditText userNameInput;
    private EditText passwordInput;
    private EditText repasswordInput;
    private Button updateButton;

    public static BaseFragment newInstance() {
        return new UpdatePwdFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_pwd;
    }

    @Override
    protected void initView(View root) {
        // activity is inherited from BaseFragment and must already be attached when initView runs,
        // since the title is set through it.
        activity.setActionBarTitle(getString(R.string.txt_update_pwd));
        userNameInput = root.findViewById(R.id.user_name);
        updateButton = root.findViewById(R.id.update_pwd);
        passwordInput = root.findViewById(R.id.user_pwd);
        repasswordInput = root.findViewById(R.id.user_repwd);
        // The fragment itself is the listener, so the button's clicks arrive in onClick below.
        updateButton.setOnClickListener(this);
        // The field starts with the session user's name, so the first emptiness check normally
        // passes unless the user clears it.
        userNameInput.setText(UserSession.getInstance().getUserInfo().getUserName());
    }

    /**
     * Nothing is fetched when the screen opens; the only request is the one sent from onClick.
     */
    @Override
    protected void loadData(String url, Map<String, String> params) {

    }

    @Override
    protected void release() {
        // Nulling the views here is what the success callback tests for, so a late reply does not
        // touch views that are gone.
        repasswordInput = null;
        passwordInput = null;
        userNameInput = null;
        updateButton = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.update_pwd) {
            // tip holds the string resource of the first failed check. Each nested else runs only
            // when all earlier checks passed, so exactly one message is picked.
            int tip = 0;
            String userName = userNameInput.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                tip = R.string.txt_phone_tip;
            } else {
                String userPwd = passwordInput.getText().toString();
                if (TextUtils.isEmpty(userPwd)) {
                    tip = R.string.txt_pwd;
                } else {
                    String userRepwd = repasswordInput.getText().toString();
                    if (TextUtils.isEmpty(userRepwd)) {
                        tip = R.string.txt_repwd;
                    } else {
                        // The comparison is exact and case-sensitive, so "abc" and "ABC" count as
                        // different and give txt_pwd_diff.
                        if (userPwd.equals(userRepwd)) {
                            Map<String, String> params = createParams();
                            // The request takes the user name from the session, not from
                            // userNameInput. The field's text is only checked for emptiness.
                            params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
                            params.put("user_pwd", userPwd);
                            ApiClient.getInstance().updatePassword("http://203.0.113.7/Poem/http/updatePwd", params, new ApiClient.ApiCallback() {
                                @Override
                                public void onSuccess(JSONObject body) {
                                    Log.d(TAG, "onSuccess: body = " + body.toString());
                                    String errorMs = body.optString("retMessage");
                                    showToast(errorMs);
                                    if (userNameInput == null) return; // the screen has gone
                                    // The inputs are cleared only on success, so a failed attempt
                                    // keeps what the user typed.
                                    userNameInput.setText("");
                                    passwordInput.setText("");
                                    repasswordInput.setText("");
                                }

                                @Override
                                public void onFailed(JSONObject body) {
                                    Log.d(TAG, "onFailed: body = " + body.toString());
                                    String errorMs = body.optString("error_result");
                                    showToast(errorMs);
                                }
                            });
                            // Returning here skips the toast below. The outcome arrives later
                            // through one of the callbacks.
                            return;
                        } else {
                            tip = R.string.txt_pwd_diff;
                        }
                    }
                }
            }

            // This is reached only when a check failed, so tip is a real resource id and never 0
            // here.
            showToast(getString(tip));
        }
    }
}
