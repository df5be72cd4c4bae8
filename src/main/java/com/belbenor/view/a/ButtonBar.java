/*
 * Builds a row of buttons inside a given container from a comma-separated label string, and gives
 * each button the same background, text colour, click listener and weight. The constructor only
 * parses the labels; addButtons creates and adds the views, so it must be called for anything to
 * appear.
 */
package com.belbenor.view.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belbenor.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ButtonBar {
    private final ViewGroup container;
    private List<String> buttonTexts = new ArrayList<>();
    private final View.OnClickListener clickListener;

    /**
     * An empty or null string gives a single button with the OK label. Otherwise split keeps each
     * piece exactly as written, spaces included, so "OK,Cancel" yields "OK" and "Cancel".
     */
    public ButtonBar(ViewGroup container, String buttons, View.OnClickListener clickListener) {

        this.container = container;
        this.clickListener = clickListener;
        if(TextUtils.isEmpty(buttons)) {
            buttonTexts.add(container.getContext().getString(R.string.txt_ok));
        } else {
            //parse the button text string
            buttonTexts.addAll(Arrays.asList(buttons.split(",")));
        }

    }

    /**
     * Appends to the container without clearing it, so each call adds another full set of buttons.
     */
    public void addButtons() {
        Context context = container.getContext();
        int padding = (int) context.getResources().getDimension(R.dimen.base_margin);
        for(int i=0; i<buttonTexts.size(); i++) {
            Button button = new Button(context);
            button.setBackgroundResource(R.drawable.rounded_corners);
            button.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            button.setOnClickListener(this.clickListener);
            button.setText(buttonTexts.get(i));

            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewParams.weight = 1;
            // Only the first button gets a left margin while every button gets a right one, so
            // neighbours are one padding apart and the row is inset by one padding at both ends.
            if(buttonTexts.size() == 1 || i==0) {
                viewParams.setMargins(padding, 0, padding, 10);
            } else {
                viewParams.setMargins(0, 0, padding, 10);
            }
            button.setLayoutParams(viewParams);
            container.addView(button);
        }
    }
}
