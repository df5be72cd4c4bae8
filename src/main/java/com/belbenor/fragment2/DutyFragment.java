/*
 * Shows a fixed disclaimer text in one TextView and sets the action bar title; it makes no
 * request, so loadData is empty.
 */
package com.belbenor.fragment2;

import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;

import java.util.Map;

/**
 * 免责声明
 */
public class DutyFragment extends BaseFragment {

    private TextView contentView;
    /**
     * Numbered points separated by blank lines, set on the view as they are.
     */
    private String disclaimerText = "1，所有资源均系网友上传或者通过网络收集，我们仅提供一个展示、介绍、观摩学习的平台，我们部队其内容的准确性，可靠性、正当性、合法性负责，亦不承担任何法律责任。" +
            "\n\n2，所有作品的著作权均归原作者所有，请您和我们一样尊重他人的著作权等合法权益。\n" +
            "\n3，所有作品仅供您个人学习、研究或欣赏。" +
            "\n\n4，如涉及侵犯版权等问题，请您及时通知我们，并出示身份证明、著作权权属证明及\n" +
            "侵权情况证明,我们将立即采取措施予以解决。" +
            "\n\n5，以任何凡是直接或者间接使用上述信息资料，我们均视为您自愿接受并完全同意声明。";

    public static BaseFragment newInstance() {
        return new DutyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duty;
    }

    @Override
    protected void initView(View view) {
        contentView = view.findViewById(R.id.duty_content);
        contentView.setText(disclaimerText);
        activity.setActionBarTitle("免责声明");
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
    }

    @Override
    protected void release() {
        // Clears the view reference and the text, so a later initView on this same instance would
        // show empty text.
        contentView = null;
        disclaimerText = "";
    }
}
