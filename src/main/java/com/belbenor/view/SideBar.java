/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch's y position to a letter index. It reports each change of
 * letter to the listener and to an optional hint TextView, and stores the index in selectedIndex,
 * which onDraw then paints blue and bold. Lifting or cancelling the touch clears the selection,
 * hides the hint and restores a transparent background.
 */
package com.belbenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belbenor.app.R;

public class SideBar extends View {

    /**
     * The order sets both the drawing order from top to bottom and the index a touch maps to;
     * setAlphabets can replace it.
     */
    private String [] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is selected, so nothing is highlighted and the next in-range touched
     * index always counts as a change.
     */
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    private TextView hintView;

    private OnTouchingLetterChangedListener touchListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Case-insensitive linear search; a value that matches no entry gives 0, the first letter,
     * rather than a separate not-found value.
     */
    public int indexOfLetter(String value) {
        for(int i=0; i<letters.length; i++) {
            if(value.equalsIgnoreCase(letters[i])) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();

        final int oldSelect = selectedIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Touch height as a share of the view, scaled to the letter count and truncated. With
        // height 540, 27 letters and y 130, this gives 130/540*27 = 6.5, so index 6, "G". The int
        // cast truncates toward zero, so a y slightly above the top still yields 0.
        final int currentIndex = (int)(y/getHeight()*letters.length);
        if(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.authorGray));
            // Acts only when the finger has moved onto a different letter inside the range, so the
            // listener and hint are not notified again for every move on the same letter.
            if((oldSelect != currentIndex && currentIndex >=0 && currentIndex < letters.length)) {
                if(listener != null) {
                    listener.onTouchingLetterChanged(letters[currentIndex]);
                }

                if(hintView != null) {
                    hintView.setText(letters[currentIndex]);
                    hintView.setVisibility(VISIBLE);
                }

                selectedIndex = currentIndex;
                invalidate();
            }

        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            selectedIndex = -1;
            invalidate();

            if(hintView != null) {
                hintView.setVisibility(INVISIBLE);
            }
        }

        // Consumes every event, so this view receives the rest of the gesture, including the final
        // up or cancel.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division gives each letter an equal slot. With height 540 and 27 letters each
        // slot is 20 pixels, and letter i's baseline sits at the slot's bottom, 20*i + 20.
        int singleHeight = height / letters.length;
        for(int i=0; i<letters.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            paint.setAntiAlias(true);
            paint.setTextSize(50);

            if(i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset so the bold flag set for the selected letter does not carry over to the
            // letters drawn after it.
            paint.reset();
        }
    }

    /**
     * Replaces the letters used for both drawing and touch mapping; neither a redraw nor a reset
     * of selectedIndex happens here.
     */
    public void setAlphabets(String [] letters) {
        this.letters = letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }
}
