package com.belbenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：画出随机的验证码，点击换一个；matches()比较输入（不分大小写）
 */
public class BitmapCodeView extends View implements View.OnClickListener {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public BitmapCodeView(Context context) {
        this(context, null);
    }

    public BitmapCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refreshCode();
    }

    /**
     * 换一个新的验证码
     */
    public void refreshCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        invalidate();
    }

    public String getCode() {
        return code;
    }

    public boolean matches(String input) {
        return code.equalsIgnoreCase(input);
    }

    @Override
    public void onClick(View v) {
        refreshCode();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(235, 235, 235));
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
        paint.setTextSize(height * 0.6f);
        float step = width / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), height * 0.7f, paint);
        }
    }
}
