package com.belbenor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemListResponse;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 作者列表：图片、姓名、朝代、简介
 */
public class AuthorAdapter extends BaseAdapter2 {
    public AuthorAdapter(Context context, List<BaseEntity> items, OnItemActionListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_author;
    }

    @Override
    protected int[] getActionIds() {
        return new int[0];
    }

    @Override
    protected void bindItem(View itemView, BaseEntity entity) {
        PoemListResponse.AuthorItem author = (PoemListResponse.AuthorItem) entity;
        Glide.with(context).load("http://203.0.113.10/Poem/avatar/" + author.getPicture())
                .apply(avatarOptions).into((ImageView) itemView.findViewById(R.id.author_pic));
        ((TextView) itemView.findViewById(R.id.author_name)).setText(author.getName());
        ((TextView) itemView.findViewById(R.id.author_dynasty)).setText(author.getDynasty());
        ((TextView) itemView.findViewById(R.id.author_cont)).setText(author.getContent());
    }
}
