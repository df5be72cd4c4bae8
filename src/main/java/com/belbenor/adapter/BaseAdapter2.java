package com.belbenor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 列表适配器基类：点击、长按和行内操作（按view id）交给OnItemActionListener
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseAdapter2.ViewHolder> {

    public interface OnItemActionListener {
        void onItemClick(BaseEntity entity);

        void onItemAction(BaseEntity entity, int viewId);

        void onItemLongClick(BaseEntity entity);
    }

    protected final Context context;
    protected final List<BaseEntity> items;
    protected final OnItemActionListener listener;
    // 头像、作者图片：加载中和失败时显示默认头像
    protected final RequestOptions avatarOptions = new RequestOptions().placeholder(R.mipmap.default_user).error(R.mipmap.default_user);

    public BaseAdapter2(Context context, List<BaseEntity> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // 行布局
    protected abstract int getItemLayoutId();

    // 行内可点击的操作view的id
    protected abstract int[] getActionIds();

    // 绑定一行数据
    protected abstract void bindItem(View itemView, BaseEntity entity);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseEntity entity = items.get(position);
        bindItem(holder.itemView, entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(entity);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(entity);
                return true;
            }
        });
        for (final int id : getActionIds()) {
            holder.itemView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(entity, id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
