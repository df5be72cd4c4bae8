// Stub: the app's shortened name for a JSON field-name annotation; a = the key in the JSON text.
// com.belbenor.util.GsonHelper reads it through com.google.code.gson:gson.
package com.b.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    String a();
}
