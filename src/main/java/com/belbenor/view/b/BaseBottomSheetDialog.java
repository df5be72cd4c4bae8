/*
 * Base for bottom sheet dialogs whose constructor inflates the subclass's layout, sets it as the
 * content and passes the root view to bindViews for lookups and listeners.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog  implements View.OnClickListener{

    protected Context context;
    protected BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
        setupContent(context);
    }

    /**
     * Runs inside the constructor, so getLayoutId and bindViews execute before the subclass
     * constructor body and before any fields a factory assigns afterwards.
     */
    private void setupContent(Context context) {
        this.context = context;

        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);

        bindViews(contentView);
    }

    protected abstract int getLayoutId();
    protected abstract void bindViews(View view);
}
