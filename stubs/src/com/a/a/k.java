/*
 * Adapter for the obfuscated name com.a.a.k, which stands for Gson's com.google.gson.Gson
 * (com.google.code.gson:gson 2.8.5, served). Every call is handed on to a real Gson. Fields that
 * carry com.a.a.a.b_2 (Gson's @SerializedName under its obfuscated name) are read and written under
 * the name the annotation gives, as @SerializedName would have them; other fields keep their own
 * names (Gson's default).
 */
package com.a.a;

import com.a.a.a.b_2;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class k {

    /** @b_2(a = "json_name") names the field in JSON; without it the field's own name is used. */
    static final FieldNamingStrategy SERIALIZED_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            b_2 name = field.getAnnotation(b_2.class);
            return name != null ? name.a() : field.getName();
        }
    };

    final Gson gson;

    /** new Gson() */
    public k() {
        this(new GsonBuilder());
    }

    /** GsonBuilder.create(), used by com.a.a.q. */
    k(GsonBuilder builder) {
        gson = builder.setFieldNamingStrategy(SERIALIZED_NAMES).create();
    }

    /** fromJson(String, Class) */
    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Type) */
    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /** fromJson(JsonElement, Class); a missing element (null) maps to null, as in Gson. */
    public <T> T a(aa.Element json, Class<T> classOfT) {
        return gson.fromJson(json == null ? null : json.element, classOfT);
    }

    /** toJson(Object) */
    public String a(Object src) {
        return gson.toJson(src);
    }
}
