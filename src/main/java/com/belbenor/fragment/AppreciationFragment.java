/*
 * Shows the appreciation text and reference notes for one poem. newInstance takes the poem id and
 * title from the hosting activity's intent, stores the endpoint and the id as arguments, and sets
 * the action bar title. initView starts the load from those arguments, and loadData fills the two
 * text views from the JSON reply, or shows the server's error text on failure.
 */
package com.belbenor.fragment;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belbenor.activity.AppreciationActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.ReferenceResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * 诗词赏析
 */
public class AppreciationFragment extends BaseFragment {
    private TextView appreciationText;
    private TextView referenceText;

    /**
     * Reads poem_id and poem_title from the given activity's intent, so that activity must have
     * been started with both extras for this poem.
     */
    public static AppreciationFragment newInstance(AppreciationActivity activity) {
        AppreciationFragment fragment = new AppreciationFragment();
        Intent intent = activity.getIntent();
        Map<String, String> params = fragment.createParams();
        params.put("poem_id", intent.getStringExtra("poem_id"));
        String url = "http://203.0.113.10/Poem/http/appreciation";
        fragment.setArguments(fragment.buildArguments(url, params));

        activity.setActionBarTitle(intent.getStringExtra("poem_title"));

        return fragment;
    }

    @Override protected int getLayoutId() { return R.layout.fragment_appreciation; }

    @Override protected void initView(View root) {
        loadFromArguments();
        appreciationText = root.findViewById(R.id.txt_appreciation);
        referenceText = root.findViewById(R.id.txt_cankao);
    }

    @Override protected void loadData(String url, Map<String, String> params) {
        ApiClient.getInstance().getPoemList(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d(TAG, "onSuccess: body = " + jsonObject.toString());
                ReferenceResponse referenceResponse = GsonHelper.fromJson(
                        jsonObject.toString(),
                        ReferenceResponse.class);

                // If the reply cannot be parsed, both views are left unchanged.
                if (referenceResponse != null) {
                    // The "hrshangxi" marker is removed from the content before the rest is
                    // rendered as HTML.
                    appreciationText.setText(Html.fromHtml(referenceResponse.getData()
                            .getContent().replace("hrshangxi","")));
                    // The reference HTML is rendered as styled text and placed under a fixed
                    // heading line.
                    referenceText.setText(MessageFormat.format("参考资料\n{0}", Html.fromHtml(referenceResponse.getData()
                            .getReference())));
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Log.d(TAG, "onFailed: body = " + jsonObject.toString());
                // On failure the server's error_result appears both as a toast and in place of the
                // appreciation text.
                showToast(jsonObject.optString("error_result"));
                appreciationText.setText(jsonObject.optString("error_result"));
            }
        });
    }

    @Override
    protected void release() {

    }
}
