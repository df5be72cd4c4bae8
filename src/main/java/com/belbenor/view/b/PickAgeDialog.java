/*
 * A bottom sheet with a number picker for ages 0 to 100 that reports each value change to the
 * listener. The picker's divider colour and height are changed through reflection on the platform
 * class's private fields.
 */
package com.belbenor.view.b;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import com.belbenor.app.R;

import java.lang.reflect.Field;

public class PickAgeDialog extends BaseBottomSheetDialog{

    public interface OnAgeSelectedListener {
        void onAgeSelected(int age);
    }

    private OnAgeSelectedListener listener;
    private PickAgeDialog(@NonNull Context context) {
        super(context);
    }

    public static PickAgeDialog newInstance(@NonNull Context context, OnAgeSelectedListener listener) {
        PickAgeDialog dialog = new PickAgeDialog(context);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Scans NumberPicker's declared fields by name. If neither name exists on the running platform
     * nothing changes, and a failed set is printed and ignored. The colour comes from the
     * line_divide resource, and the height is set to the int 2.
     */
    private void styleDividers(NumberPicker picker) {
        for(Field pf : NumberPicker.class.getDeclaredFields()) {
            if(pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(this.context.getResources().getColor(R.color.line_divide)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_age;
    }

    @Override
    protected void bindViews(View view) {
        NumberPicker ageSelector = view.findViewById(R.id.number_picker);
        // Both bounds are inclusive, which gives 101 values.
        ageSelector.setMaxValue(100);
        ageSelector.setMinValue(0);
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // rather than typing.
        ageSelector.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        styleDividers(ageSelector);

        // Fires on each change, not once on a confirm, so the listener may receive several ages
        // during one scroll and should treat the last one as current.
        ageSelector.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if(listener != null) {
                    listener.onAgeSelected(newVal);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
