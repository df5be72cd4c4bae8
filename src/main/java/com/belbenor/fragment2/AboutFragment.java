/*
 * Shows the app name with its version code, fetches the latest version record from the server, and
 * shows a new-version badge when the server's version differs from the installed one. newInstance
 * packs the version URL and base params into the arguments, and initView reads them back through
 * loadFromArguments before it finds the views. The fetched VersionInfo is shared with onClick,
 * which opens the description dialog or the update dialog only once that record exists.
 */
package com.belbenor.fragment2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.VersionInfo;
import com.belbenor.net.ApiClient;
import com.belbenor.util.AppUtils;
import com.belbenor.util.FileHelper;
import com.belbenor.util.GsonHelper;
import com.belbenor.view.b.BaseDialogFragment;
import com.belbenor.view.b.ConfirmDialog;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {

    private TextView functionDesc;
    private View checkUpdate;
    private TextView appVersion;
    private ImageView newVersion;
    /**
     * Null until the version request succeeds; onClick does nothing while it is null, and a failed
     * request leaves it null.
     */
    private VersionInfo versionInfo;

    public static BaseFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(fragment.buildArguments("http://203.0.113.10/Poem/http/versionInfo", fragment.createParams()));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(View view) {
        loadFromArguments();
        functionDesc = view.findViewById(R.id.function_desc);
        checkUpdate = view.findViewById(R.id.check_update);
        appVersion = view.findViewById(R.id.app_version);
        newVersion = view.findViewById(R.id.new_version);
        functionDesc.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        // Builds text such as the app name followed by " V3" when the version code is 3.
        appVersion.setText(MessageFormat.format("{0} V{1}", getString(R.string.app_name), AppUtils.getVersionCode(activity)));
        activity.setActionBarTitle(getString(R.string.app_about));
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        // Sends the request with the url and params it is handed, and reads the version record
        // from the retData object of the reply.
        ApiClient.getInstance().addComment(url, params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                versionInfo = GsonHelper.fromJson(body.optJSONObject("retData").toString(), VersionInfo.class);
                // The badge is hidden only when the two versions are equal; any difference, higher
                // or lower, shows it.
                newVersion.setVisibility(versionInfo.getVersion() == AppUtils.getVersionCode(activity) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                // A failure shows the server's error_result text and leaves versionInfo unset.
                showToast(body.optString("error_result"));
            }
        });
    }

    @Override
    protected void release() {
    }

    @Override
    public void onClick(View v) {
        String title = "";
        String message = "";
        String buttons = "";
        BaseDialogFragment.OnDialogButtonClickListener listener = null;
        if (versionInfo == null) return; // no version answer yet, or it failed
        switch (v.getId()) {
            // The description dialog has a single OK button, and clicking it only dismisses the
            // dialog.
            case R.id.function_desc:
                title = getString(R.string.app_name);
                message = versionInfo.getDescription();
                buttons = getString(R.string.txt_ok);
                listener = new BaseDialogFragment.OnDialogButtonClickListener() {

                    @Override
                    public void onButtonClick(BaseDialogFragment fragment, int which) {
                        fragment.dismiss();
                    }
                };
                break;
            case R.id.check_update:
                // When the installed version code equals the server's, a toast is shown instead of
                // the dialog.
                if (versionInfo.getVersion() == AppUtils.getVersionCode(activity)) {
                    showToast(getString(R.string.txt_latest_version));
                    return;
                }
                title = getString(R.string.app_name);
                message = versionInfo.getDescription();
                // Both button labels go to ConfirmDialog as one comma-joined string, with cancel
                // first.
                buttons = getString(R.string.txt_cancel) + "," + getString(R.string.txt_download);
                listener = new BaseDialogFragment.OnDialogButtonClickListener() {

                    @Override
                    public void onButtonClick(BaseDialogFragment fragment, int which) {
                        // Only the button value 211 starts the APK download; every button
                        // dismisses the dialog.
                        if (which == 211) {
                            FileHelper.checkAndDownloadApk(activity);
                        }
                        fragment.dismiss();
                    }
                };
                break;
            default:
                return;
        }
        // Reached only from the two handled ids, because any other view returns before a dialog is
        // built.
        ConfirmDialog.newInstance(title, message, buttons, listener)
                .show(getChildFragmentManager(), getTag());

    }
}
