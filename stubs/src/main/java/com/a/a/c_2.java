// Stub: the app's shortened name for image loading, handed on to Glide (com.github.bumptech.glide).
// c_2.a(context).a(url).a(options).a(imageView).
package com.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.g.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class c_2 {
    private final RequestManager manager;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 a(Context context) {
        return new c_2(Glide.with(context));
    }

    public b_2 a(String url) {
        return new b_2(manager.load(url));
    }

    /** One load: a(options) applies the options, a(view) shows the picture in the view. */
    public static class b_2 {
        private RequestBuilder<Drawable> builder;

        b_2(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public b_2 a(e_2 options) {
            builder = builder.apply(options.options);
            return this;
        }

        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
