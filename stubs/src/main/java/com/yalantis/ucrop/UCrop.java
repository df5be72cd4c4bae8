// Stub: a small working replacement of the uCrop image-crop library (not served). start() crops
// the source picture to the asked aspect ratio (centred), scales it to the maximum size, writes it
// to the destination in the asked format and quality, and answers the fragment's
// onActivityResult with request code 69 and the output in the intent (getOutput(intent) reads it).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The output picture's address from a crop result, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    /**
     * uCrop's start opens its crop screen with startActivityForResult, where the user picks the
     * region; this stub shows no screen, crops on the calling thread and calls the fragment's
     * onActivityResult itself, posted to the main looper.
     */
    public void start(Context context, final Fragment fragment) {
        // On failure this stub answers RESULT_CANCELED with no error; uCrop answers with its own
        // error result code and puts the throwable in the intent.
        int resultCode = Activity.RESULT_CANCELED;
        final Intent result = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                Bitmap cropped = crop(bitmap);
                try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
                    cropped.compress(options.format, options.quality, out);
                }
                result.putExtra(EXTRA_OUTPUT_URI, destination);
                resultCode = Activity.RESULT_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CROP, code, result);
            }
        });
    }

    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / aspectY;
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) scale = Math.min(scale, (float) maxWidth / width);
        if (maxHeight > 0 && height > maxHeight) scale = Math.min(scale, (float) maxHeight / height);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    /** Crop options; this replacement uses the format and quality, and takes the others as no-ops. */
    public static class Options {
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int quality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        /** Compression quality, 0 to 100. */
        public void setCompressionQuality(int quality) {
            this.quality = quality;
        }

        public void a(boolean value) {
        }

        public void b(boolean value) {
        }

        public void c(boolean value) {
        }

        public void d(boolean value) {
        }

        public void b(int value) {
        }

        public void c(int color) {
        }

        public void d(int color) {
        }

        public void setAllowedGestures(int scale, int rotate, int all) {
        }
    }
}
