// Stub: converter of our own REST proxy (e.m); a_2 is its factory.
package e;

import c.ad;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface e_2<F, T> {
    T a(F value) throws IOException;

    abstract class a_2 {
        /** The converter for a response of this type, or null when this factory does not convert it. */
        public e_2<ad, ?> a(Type type, Annotation[] annotations, m retrofit) {
            return null;
        }
    }
}
