/*
 * Adapter for the obfuscated name com.a.a.q, which stands for Gson's com.google.gson.GsonBuilder
 * (gson 2.8.5, served). Calls are handed on to a real GsonBuilder; the Gson it creates (com.a.a.k)
 * reads com.a.a.a.b_2 like @SerializedName.
 */
package com.a.a;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class q {
    private final GsonBuilder builder = new GsonBuilder();

    public q() {
    }

    /** registerTypeAdapter(Type, Object) */
    public q a(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    /** create() */
    public k a() {
        return new k(builder);
    }
}
