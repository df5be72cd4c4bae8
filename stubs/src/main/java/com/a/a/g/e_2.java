// Stub: the app's shortened name for Glide's request options: a(id) placeholder, b(id) error.
package com.a.a.g;

import com.bumptech.glide.request.RequestOptions;

public class e_2 {
    public RequestOptions options = new RequestOptions();

    public e_2 a(int placeholderId) {
        options = options.placeholder(placeholderId);
        return this;
    }

    public e_2 b(int errorId) {
        options = options.error(errorId);
        return this;
    }
}
