package com.belbenor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：标题与作者，标出输入的文字；line_message查看全部结果
 */
public class SearchResultAdapter extends BaseAdapter2 {
    private final String searchText;

    public SearchResultAdapter(Context context, List<PoemDetailResponse.PoemItem> items,
                               OnItemActionListener listener, String searchText) {
        super(context, new ArrayList<BaseEntity>(items), listener);
        this.searchText = searchText;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_result;
    }

    @Override
    protected int[] getActionIds() {
        return new int[]{R.id.line_message};
    }

    @Override
    protected void bindItem(View itemView, BaseEntity entity) {
        PoemDetailResponse.PoemItem poem = (PoemDetailResponse.PoemItem) entity;
        String text = poem.getTitle() + " - " + poem.getDynasty() + "：" + poem.getAuthor();
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(searchText)) {
            int color = ContextCompat.getColor(context, R.color.colorPrimary);
            for (int start = text.indexOf(searchText); start >= 0; start = text.indexOf(searchText, start + searchText.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + searchText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) itemView.findViewById(R.id.search_result)).setText(spannable);
    }
}
