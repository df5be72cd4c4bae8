/*
 * Callback for a click on an action bar item, given the bar and the item's position.
 */
package com.belbenor.listener;

import com.belbenor.view.actionbar.BaseActionBar;

public interface OnActionBarItemClickListener {
    void onActionItemSelected(BaseActionBar actionBar, int position);
}
