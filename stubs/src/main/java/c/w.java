// Stub: the app's shortened name for OkHttp's multipart body; b_2 wraps okhttp3.MultipartBody.Part.
package c;

public class w {
    public static class b_2 {
        public final okhttp3.MultipartBody.Part part;

        b_2(okhttp3.MultipartBody.Part part) {
            this.part = part;
        }

        public static b_2 a(String name, String fileName, ab body) {
            return new b_2(okhttp3.MultipartBody.Part.createFormData(name, fileName, body.body));
        }
    }
}
