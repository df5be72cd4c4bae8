// Stub: a small working replacement of the swipe-back activity library (not served): an
// AppCompatActivity that a swipe from the left edge, over a third of the width, closes.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends AppCompatActivity {
    private float startX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float edge = 20 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                int width = getWindow().getDecorView().getWidth();
                if (startX >= 0 && ev.getX() - startX > width / 3f) {
                    startX = -1;
                    finish();
                    return true;
                }
                startX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
