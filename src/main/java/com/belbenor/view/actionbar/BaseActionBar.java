/*
 * A title bar that inflates a fixed layout into itself and exposes a back arrow, a title and a
 * right-hand text item. Clicks on the back arrow and the right item go through onClick to a single
 * callback. The callback receives the bar and the clicked view's id to tell the two apart. The
 * show and hide methods toggle visibility, and the setters change the title, the right text and
 * the right background.
 */
package com.belbenor.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.listener.OnActionBarItemClickListener;

public class BaseActionBar extends RelativeLayout implements View.OnClickListener{
    protected TextView titleView;
    protected TextView rightView;
    protected ImageView backArrow;

    private OnActionBarItemClickListener callback;

    protected Context context;
    public BaseActionBar(Context context) {
        super(context);
        init(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run after the layout is inflated, because the lookups find children of this view. An
     * override in a subclass runs inside the superclass constructor, before the subclass's own
     * field initialisers.
     */
    protected void initViews() {
        backArrow = findViewById(R.id.back_arrow);
        titleView = findViewById(R.id.txt_title);
        rightView = findViewById(R.id.txt_right);

        backArrow.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Shared by all three constructors; inflating with this as the root attaches the layout's
     * views directly to the bar.
     */
    protected void init(Context context) {
        this.context =context;
        inflate(context, R.layout.actionbar_base, this);
        initViews();
    }

    public void hideBackArrow() {
        if(backArrow != null) {
            backArrow.setVisibility(GONE);
        }
    }

    public void showBackArrow() {
        if(backArrow != null) {
            backArrow.setVisibility(VISIBLE);
        }
    }

    public void hideRightView() {
        rightView.setVisibility(GONE);
    }

    public void showRightView() {
        if(rightView != null) {
            rightView.setVisibility(VISIBLE);
        }
    }

    /**
     * With no callback set, clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        if(callback != null) {
            callback.onActionItemSelected(this, view.getId());
        }
    }

    public void setCallback(OnActionBarItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Sets the background, so text from setRightText draws on top of the image.
     */
    public void setRightDrawable(int imgResID) {
        rightView.setBackgroundResource(imgResID);
    }

    public void setRightText(String rightText) {
        rightView.setText(rightText);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
