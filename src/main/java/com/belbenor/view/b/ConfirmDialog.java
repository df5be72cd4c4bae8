/*
 * A dialog fragment that shows a title, a message and a row of buttons built by ButtonBar from a
 * comma-separated label string. Button presses come back to onClick, which identifies each button
 * by its label and reports a fixed int to the listener.
 */
package com.belbenor.view.b;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenor.app.R;
import com.belbenor.view.a.ButtonBar;

/*
    Dialog to confirm something, show title and message, and buttons
 */
public class ConfirmDialog extends BaseDialogFragment{

    /**
     * Fields are set directly on the new instance. buttons follows ButtonBar's format, where an
     * empty value gives a single OK button.
     */
    public static BaseDialogFragment newInstance(String title, String content, String buttons, OnDialogButtonClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.buttons = buttons;
        dialog.listener = listener;

        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment;
    }

    @Override
    protected void bindViews(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        buttonContainer = view.findViewById(R.id.line_button);

        titleView.setText(title);
        contentView.setText(content);

        // Passing this routes the clicks of every button to onClick below.
        new ButtonBar(buttonContainer, buttons, this).addButtons();
    }

    @Override
    protected void releaseViews() {
        titleView = null;
        contentView = null;
        buttonContainer = null;

        listener = null;

        title = "";
        content = "";
        buttons = "";
    }

    /**
     * Compares the pressed button's text with the OK, cancel and download string resources and
     * reports 163, 582 or 211 respectively. Any other label, or a null listener, reports nothing.
     * context comes from onAttach, so this relies on the fragment being attached.
     */
    @Override
    public void onClick(View view) {

        String value = ((Button) view).getText().toString();
        if(context.getString(R.string.txt_ok).equals(value)) {   //OK
            if(this.listener == null) {
                return;
            }
            this.listener.onButtonClick(this, 163);
        } else if(context.getString(R.string.txt_cancel).equals(value)) {  //cancel
            if(this.listener == null) {
                return;
            }
            this.listener.onButtonClick(this, 582);
        } else if(context.getString(R.string.txt_download).equals(value)) {   //download
            if(this.listener == null) {
                return;
            }
            this.listener.onButtonClick(this, 211);
        }
    }
}
