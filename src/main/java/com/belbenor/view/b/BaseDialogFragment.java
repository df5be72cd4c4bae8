/*
 * Base dialog fragment that ties layout setup and teardown to the fragment lifecycle. onAttach
 * keeps the context, onCreateView inflates the subclass's layout and binds it, and onDetach calls
 * releaseViews. Subclasses also take button clicks as the View.OnClickListener and report them
 * through OnDialogButtonClickListener.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Receives the dialog and an int identifying the pressed button; each subclass chooses the
     * values.
     */
    public interface OnDialogButtonClickListener {
        void onButtonClick(BaseDialogFragment dialog, int buttonID);
    }

    protected Context context;
    protected TextView titleView;
    protected TextView contentView;
    protected LinearLayout buttonContainer;

    protected String title;
    protected String content;
    protected String buttons;
    protected OnDialogButtonClickListener listener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the framework, which adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        releaseViews();
    }

    //just a stub, subclass should implement methods to populate the layout
    protected abstract int getLayoutId();
    protected abstract void bindViews(View view);
    /**
     * Called from onDetach after the superclass, so the subclass can drop the references it holds.
     */
    protected abstract void releaseViews();
}
