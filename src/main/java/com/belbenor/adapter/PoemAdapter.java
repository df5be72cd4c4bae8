package com.belbenor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;

import java.util.List;

/**
 * 诗词列表：标题、朝代作者、正文、标签，以及喜爱、点赞、评论、分享、复制
 */
public class PoemAdapter extends BaseAdapter2 {

    public PoemAdapter(Context context, List<BaseEntity> items, OnItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_poem;
    }

    @Override
    protected int[] getActionIds() {
        return new int[]{R.id.line_love, R.id.line_praise, R.id.line_message, R.id.line_share, R.id.line_copy};
    }

    @Override
    protected void bindItem(View itemView, BaseEntity entity) {
        PoemDetailResponse.PoemItem poem = (PoemDetailResponse.PoemItem) entity;
        ((TextView) itemView.findViewById(R.id.poem_title)).setText(poem.getTitle());
        ((TextView) itemView.findViewById(R.id.poem_author)).setText(poem.getDynasty() + "：" + poem.getAuthor());
        ((TextView) itemView.findViewById(R.id.poem_cont)).setText(Html.fromHtml(poem.getContent() == null ? "" : poem.getContent()));
        ((TextView) itemView.findViewById(R.id.poem_tag)).setText(poem.getTag());
        TextView love = itemView.findViewById(R.id.line_love);
        love.setSelected(poem.isLoved());
        love.setText(poem.isLoved() ? R.string.txt_loved : R.string.txt_love);
        TextView praise = itemView.findViewById(R.id.line_praise);
        praise.setSelected(poem.isPraised());
        String count = poem.getPraiseCount() == null ? "0" : poem.getPraiseCount();
        praise.setText(context.getString(poem.isPraised() ? R.string.txt_praised : R.string.txt_praise, count));
        String comments = poem.getCommentCount() == null ? "0" : poem.getCommentCount();
        ((TextView) itemView.findViewById(R.id.line_message)).setText(context.getString(R.string.txt_comment, comments));
    }
}
