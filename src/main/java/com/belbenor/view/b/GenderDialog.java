/*
 * A bottom sheet with three choices; tapping one reports a fixed string for that choice to the
 * listener and closes the sheet.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;

public class GenderDialog extends BaseBottomSheetDialog{

    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }

    private OnGenderSelectedListener listener;
    /**
     * Private, so instances come from newInstance, which assigns the listener after the
     * constructor has already bound the views. onClick reads the field at click time, so it sees
     * that listener.
     */
    private GenderDialog(@NonNull Context context) {
        super(context);
    }

    public static GenderDialog newInstance(@NonNull Context context, OnGenderSelectedListener listener) {
        GenderDialog dialog = new GenderDialog(context);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_gender;
    }

    @Override
    protected void bindViews(View view) {
        TextView manTextView = view.findViewById(R.id.txt_man);
        TextView femaleTextView = view.findViewById(R.id.txt_female);
        TextView secretTextView = view.findViewById(R.id.txt_secret);
        
        manTextView.setOnClickListener(this);
        femaleTextView.setOnClickListener(this);
        secretTextView.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id and passes a literal string for each choice. dismiss
     * runs after the switch for every click, even when no listener is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_man:
                if(listener != null) {
                    listener.onGenderSelected("男");
                }
                break;

            case R.id.txt_female:
                if(listener != null) {
                    listener.onGenderSelected("女");
                }
                break;

            case R.id.txt_secret:
                if(listener != null) {
                    listener.onGenderSelected("保密");
                }
                break;
        }
        dismiss();
    }
}
