/*
 * Shows and edits the current user's profile. newInstance puts the profile endpoint and the
 * session user name into the fragment arguments, and loadData posts a url and params through
 * ApiClient. On success, loadData caches the retData object as JSON under the user_info key in
 * UserPrefs, parses it into a UserInfo with GsonHelper and binds it into the views. Gender and age
 * are picked in dialogs that write straight into their TextViews. saveUserInfo reads every view
 * back, validates the values and posts them with the displayed user name.
 */
package com.belbenor.fragment2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.fragment.BaseListFragment;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.UserInfo;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.StringValidator;
import com.belbenor.util.UserPrefs;
import com.belbenor.util.UserSession;
import com.belbenor.view.b.GenderDialog;
import com.belbenor.view.b.PickAgeDialog;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoFragment extends BaseListFragment {
    /**
     * Form keys for the five editable fields; only saveUserInfo uses them, pairing each with the
     * matching view's text.
     */
    private static String genderKey = "user_gender";
    private static String ageKey = "user_age";
    private static String nickNameKey = "user_nick_name";
    private static String emailKey = "user_email";
    private static String signatureKey = "user_signature";

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView genderView;
    private TextView ageView;
    private EditText nickNameInput;
    private EditText emailInput;
    private EditText signatureInput;

    /**
     * Fills every view from one UserInfo. The avatar is loaded through Glide by appending the
     * stored file name to the avatar path, using the inherited requestOptions.
     */
    private void bindUserInfo(UserInfo userInfo) {
        Glide.with(activity)
                .load("http://203.0.113.7/Poem/avatar/" + userInfo.getUserAvatar())
                .apply(requestOptions)
                .into(avatarView);
        nameView.setText(userInfo.getUserName());
        genderView.setText(userInfo.getGender());
        // The age is shown with a unit suffix. saveUserInfo strips that same suffix before
        // sending, so both places must use the same text.
        ageView.setText(MessageFormat.format("{0} 岁", userInfo.getAge()));
        nickNameInput.setText(userInfo.getNickName());
        emailInput.setText(userInfo.getEmail());
        signatureInput.setText(userInfo.getSignature());
    }

    /**
     * All four rows send their clicks to this fragment's onClick, which tells them apart by view
     * id.
     */
    private void bindClickListeners(View root) {
        root.findViewById(R.id.line_user_gender).setOnClickListener(this);
        root.findViewById(R.id.line_user_age).setOnClickListener(this);
        root.findViewById(R.id.line_user_avatar).setOnClickListener(this);
        root.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    public static BaseFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        Map<String, String> params = fragment.createParams();
        // The session user name is read once, when the fragment is created, and travels in the
        // arguments rather than being read again at load time.
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        fragment.setArguments(fragment.buildArguments("http://203.0.113.7/Poem/http/userInfo", params));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_info;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        activity.setActionBarTitle(getString(R.string.txt_user_info));
        avatarView = root.findViewById(R.id.user_avatar);
        nameView = root.findViewById(R.id.user_name);
        genderView = root.findViewById(R.id.user_gender);
        ageView = root.findViewById(R.id.user_age);
        nickNameInput = root.findViewById(R.id.nick_name);
        emailInput = root.findViewById(R.id.user_email);
        signatureInput = root.findViewById(R.id.user_signature);
        bindClickListeners(root);
    }

    @Override
    protected void loadData(String url, final Map<String, String> params) {
        ApiClient.getInstance().loadUserInfo(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                String userJson = body.optJSONObject("retData").toString();
                // The raw retData JSON is cached before parsing, so the stored copy matches the
                // server reply rather than a re-serialized UserInfo.
                UserPrefs.getInstance().putString("user_info", userJson);
                UserInfo userInfo = GsonHelper.fromJson(userJson, UserInfo.class);
                bindUserInfo(userInfo);
                // finishRefreshAndLoad is called on both the success and the failure path, so the
                // base list's refresh and load state ends whatever the reply.
                finishRefreshAndLoad();
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                String errorMs = body.optString("error_result");
                showToast(errorMs);
                finishRefreshAndLoad();
            }
        });
    }

    private void showAgePicker() {
        PickAgeDialog.newInstance(activity, new PickAgeDialog.OnAgeSelectedListener() {
            @Override
            public void onAgeSelected(int age) {
                // This uses the same format as bindUserInfo, so saveUserInfo can strip the suffix
                // the same way for both sources.
                ageView.setText(MessageFormat.format("{0} 岁", age));
            }
        }).show();
    }

    private void saveUserInfo() {
        String gender = genderView.getText().toString();
        // The unit suffix is removed and the spaces trimmed. For example, age 25 shown with its
        // suffix becomes "25", which is the value sent under ageKey.
        String age = ageView.getText().toString().replace("岁", "").trim();
        String nickName = nickNameInput.getText().toString();
        String email = emailInput.getText().toString();
        String signature = signatureInput.getText().toString();

        // The checks run in field order and stop at the first empty value, so only one toast is
        // shown per tap.
        if (TextUtils.isEmpty(gender)) {
            showToast("请填写性别");
            return;
        }

        if (TextUtils.isEmpty(age)) {
            showToast("请选择年龄");
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            showToast("请填写昵称");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            showToast("请填写邮件");
            return;
        }

        if (TextUtils.isEmpty(signature)) {
            showToast("请填写个性签名");
            return;
        }

        // The email format is checked only after every field is known to be non-empty.
        if(!StringValidator.isEmail(email)){
            showToast("请填写正确的邮箱格式");
            return;
        }

        Map<String, String> params = createParams();
        params.put(genderKey, gender);
        params.put(ageKey, age);
        params.put(nickNameKey, nickName);
        params.put(emailKey, email);
        params.put(signatureKey, signature);
        // user_name comes from the name view, which holds the loaded profile's name. Because the
        // key is already set, ApiClient.send leaves it as it is.
        params.put("user_name", nameView.getText().toString());
        ApiClient.getInstance().updateUserInfo("http://203.0.113.7/Poem/http/updateUserInfo", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                String errorMs = body.optString("retMessage");
                // On success only the server's message is shown. The views keep the values the
                // user entered.
                showToast(errorMs);
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                String errorMs = body.optString("error_result");
                showToast(errorMs);
            }
        });
    }

    /**
     * Unlike UpdatePwdFragment, this screen keeps its view fields, and no callback here checks
     * them for null.
     */
    @Override
    protected void release() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.line_user_gender:
                GenderDialog.newInstance(activity, new GenderDialog.OnGenderSelectedListener() {
                    @Override
                    public void onGenderSelected(String gender) {
                        // The chosen gender goes straight into genderView, and saveUserInfo later
                        // reads it from there.
                        genderView.setText(gender);
                        showToast(gender);
                    }
                }).show();
                break;
            case R.id.line_user_age:
                showAgePicker();
                break;
            case R.id.line_user_avatar:
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
        }
    }
}
