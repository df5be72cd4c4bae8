/*
 * A bottom sheet that shows share targets in a grid. The private ShareAdapter supplies each cell's
 * icon and name from two parallel arrays. Tapping a cell passes that cell's icon resource id to
 * the listener and closes the sheet, while the cancel view closes it without notifying anyone.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenor.app.R;

/*
    Dialog to share the content
 */
public class ShareDialog extends BaseBottomSheetDialog {

    /**
     * Receives the icon resource id of the chosen target, which is how callers tell targets apart.
     */
    public interface OnShareItemClickListener {
        void onShareSelected(int icon);
    }

    private OnShareItemClickListener listener;
    private GridView shareGrid;
    private ShareAdapter adapter;

    /**
     * Protected rather than private, so subclasses can construct it; other callers use
     * newInstance, which sets the listener after the views are bound.
     */
    protected ShareDialog(@NonNull Context context) {
        super(context);
    }

    public static ShareDialog newInstance(@NonNull Context context, OnShareItemClickListener listener) {
        ShareDialog dialog = new ShareDialog(context);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void bindViews(View view) {
        // context is already set here, because the base class stores it before calling bindViews.
        shareGrid = view.findViewById(R.id.share_view);
        adapter = new ShareAdapter(context);
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Position i indexes the adapter's arrays, so tapping the third cell sends
                // icons[2].
                if(listener != null) {
                    listener.onShareSelected(adapter.getIcon(i));
                }

                dismiss();
            }
        });

        // Routes cancel through onClick, which only dismisses.
        view.findViewById(R.id.cancel_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * icons and names are parallel arrays, so index i in one matches index i in the other.
     * getCount uses icons.length, so names must be at least as long.
     */
    private static class ShareAdapter extends BaseAdapter {
        private final Context context;
        private int [] icons = new int[] {
                R.mipmap.wechat,
                R.mipmap.wxcircle,
                R.mipmap.qq,
                R.mipmap.qzone,
                R.mipmap.sina,
                R.mipmap.wxfav,
        };

        private String [] names = new String[] {
            "微信好友",
            "朋友圈",
            "QQ好友",
            "QQ空间",
            "新浪微博",
            "微信收藏",
        };

        public ShareAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the boxed id; an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
         */
        public Integer getIcon(int index) {
            return icons[index];
        }

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int index) {
            return getIcon(index);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id.
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Only new rows are inflated and get their two child views cached in a ViewHolder tag;
            // recycled rows reuse the cached views and skip the lookups.
            if(convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.share_item, null);
                ImageView shareIcon = convertView.findViewById(R.id.share_icon);
                TextView shareName = convertView.findViewById(R.id.share_name);

                holder = new ViewHolder();
                holder.icon = shareIcon;
                holder.name = shareName;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is applied as the background, not as the image source.
            holder.icon.setBackgroundResource(getIcon(index));
            holder.name.setText(names[index]);
            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView name;
        }
    }
}
