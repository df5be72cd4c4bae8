/*
 * Collects a feedback title and body, checks them in order, and sends them with the session user's
 * name and the current time; on success it clears both inputs. There is no load step, so loadData
 * is empty and all the work happens in onClick.
 */
package com.belbenor.fragment2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.net.ApiClient;
import com.belbenor.util.DateUtils;
import com.belbenor.util.UserSession;

import java.util.Map;

import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedbackFragment extends BaseFragment {

    private EditText titleInput;
    private EditText contentInput;

    public static BaseFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View view) {
        activity.setActionBarTitle("问题反馈");
        titleInput = view.findViewById(R.id.feedback_title);
        contentInput = view.findViewById(R.id.feedback_content);
        view.findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
    }

    @Override
    protected void release() {
        titleInput = null;
        contentInput = null;
    }

    @Override
    public void onClick(View v) {
        String title = titleInput.getText().toString();
        String content = contentInput.getText().toString();
        // Checking stops at the first failure: empty title, then empty content, then content under
        // ten characters.
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.txt_feedback_title));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.txt_feedback_content));
            return;
        }
        // For example, "too short" has nine characters and is rejected with the length tip.
        if (content.length() < 10) {
            showToast(getString(R.string.txt_feedback_content_tip));
            return;
        }
        // A fresh parameter map is built for each submit, so earlier submissions leave no keys
        // behind.
        Map<String, String> params = createParams();
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        params.put("feedback_title", title);
        params.put("feedback_content", content);
        params.put("feedback_time", DateUtils.getCurrentTime());
        ApiClient.getInstance().updatePassword("http://203.0.113.10/Poem/http/feedback", params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                showToast(body.optString("retMessage"));
                // release nulls the inputs, so a reply that arrives after it only shows the toast.
                if (titleInput == null) return; // the screen has gone
                titleInput.setText("");
                contentInput.setText("");
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                // A failure keeps the typed text, so the user can try again.
                showToast(body.optString("error_result"));
            }
        });
    }
}
