/*
 * Adapter for the obfuscated name com.a.a.a.b_2, which stands for Gson's
 * com.google.gson.annotations.SerializedName (gson 2.8.5, served); a() is value(). An annotation
 * cannot hand anything on, so the Gson instances made by com.a.a.k and com.a.a.q read it through a
 * FieldNamingStrategy (see com.a.a.k).
 */
package com.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    /** value(): the name of the field in JSON */
    String a();
}
