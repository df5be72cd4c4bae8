// Stub: annotation of our own REST proxy (e.m): part map.
package e.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** part map: this Map<String, c.ab> holds named parts. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface r {
}
