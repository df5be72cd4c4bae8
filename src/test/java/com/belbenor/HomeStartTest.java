/*
 * Opens HomeActivity, waits for the first page of recommended poems and checks the header views.
 * It then renders the whole window to target/home.png and prints every visible text. NATIVE
 * graphics mode makes draw() produce real pixels, and the qualifiers fix a 360x640 dp screen at
 * xhdpi.
 */
package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belbenor.activity.HomeActivity;
import com.belbenor.app.R;
import com.belbenor.view.b.ConfirmDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: HomeActivity with the first page of recommended poems from the poem server. Also the
 * README's start command: it saves target/home.png and prints the texts the screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest extends AppTestBase {

    @Test
    public void homeShowsFirstPageOfRecommendedPoems() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        View decor = home.getWindow().getDecorView();
        // The list is looked up on each poll because it can still be null until the fragment's
        // view exists.
        waitFor(() -> {
            RecyclerView list = home.findViewById(R.id.my_recyclerView);
            return list != null && count(list) > 0;
        });
        RecyclerView recommend = home.findViewById(R.id.my_recyclerView);
        // The first page holds exactly 10 poems.
        assertEquals(10, count(recommend));
        assertEquals("古诗词", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_right).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.back_arrow).getVisibility());

        // The 720x1280 px size matches the qualifiers: xhdpi is 2x, so 360 dp × 2 = 720 and 640 dp
        // × 2 = 1280.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target/ is missing,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        // texts() leaves out hidden views and empty TextViews, so only what the screen shows is
        // printed.
        for (String text : texts(decor)) {
            System.out.println(text);
        }
        assertTrue(texts(decor).contains("静夜思"));
        // the server's version equals the app's: no update dialog
        assertNull(findFragment(home, ConfirmDialog.class));
    }
}
