/*
 * Adapter for the obfuscated name com.a.a.d.d_2, which stands for Gson's
 * com.google.gson.stream.JsonWriter (gson 2.8.5, served). It wraps the writer Gson hands to
 * com.a.a.aj and passes each call on.
 */
package com.a.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class d_2 {
    private final JsonWriter writer;

    public d_2(JsonWriter writer) {
        this.writer = writer;
    }

    /** value(boolean) */
    public d_2 a(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    /** nullValue() */
    public d_2 f() throws IOException {
        writer.nullValue();
        return this;
    }
}
