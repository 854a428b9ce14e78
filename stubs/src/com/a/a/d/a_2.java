/*
 * Adapter for the obfuscated name com.a.a.d.a_2, which stands for Gson's
 * com.google.gson.stream.JsonReader (gson 2.8.5, served). It wraps the reader Gson hands to
 * com.a.a.aj and passes each call on.
 */
package com.a.a.d;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class a_2 {
    private final JsonReader reader;

    public a_2(JsonReader reader) {
        this.reader = reader;
    }

    /** peek(), as the same constant of com.a.a.d.c_2 (JsonToken) */
    public c_2 f() throws IOException {
        return c_2.valueOf(reader.peek().name());
    }

    /** nextString() */
    public String h() throws IOException {
        return reader.nextString();
    }

    /** nextBoolean() */
    public boolean i() throws IOException {
        return reader.nextBoolean();
    }

    /** nextNull() */
    public void j() throws IOException {
        reader.nextNull();
    }

    /** nextInt() */
    public int m() throws IOException {
        return reader.nextInt();
    }
}
