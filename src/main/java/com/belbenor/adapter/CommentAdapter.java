package com.belbenor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.CommentResponse;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 评论列表：头像、用户名、内容、时间、点赞数
 */
public class CommentAdapter extends BaseAdapter2 {
    public CommentAdapter(Context context, List<BaseEntity> items, OnItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    protected int[] getActionIds() {
        return new int[]{R.id.line_praise};
    }

    @Override
    protected void bindItem(View itemView, BaseEntity entity) {
        CommentResponse.CommentItem comment = (CommentResponse.CommentItem) entity;
        Glide.with(context).load("http://203.0.113.10/Poem/avatar/" + comment.getUserAvatar())
                .apply(avatarOptions).into((ImageView) itemView.findViewById(R.id.comment_avatar));
        ((TextView) itemView.findViewById(R.id.comment_name)).setText(comment.getUserName());
        ((TextView) itemView.findViewById(R.id.comment_cont)).setText(comment.getContent());
        ((TextView) itemView.findViewById(R.id.comment_time)).setText(comment.getTime());
        String count = comment.getCommentPraiseCount() == null ? "0" : comment.getCommentPraiseCount();
        ((TextView) itemView.findViewById(R.id.line_praise)).setText(context.getString(R.string.txt_praise, count));
    }
}
