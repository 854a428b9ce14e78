/*
 * Adapter for the obfuscated name com.a.a.aj, which stands for Gson's com.google.gson.TypeAdapter
 * (gson 2.8.5, served). It is a real TypeAdapter: Gson's write(JsonWriter, value) and
 * read(JsonReader) are routed to the obfuscated methods the code's subclasses override,
 * a(com.a.a.d.d_2, Object) and a(com.a.a.d.a_2), with the writer and reader under their obfuscated
 * names.
 */
package com.a.a;

import com.a.a.d.a_2;
import com.a.a.d.d_2;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class aj extends TypeAdapter<Object> {

    /** write(JsonWriter, Object) */
    public abstract void a(d_2 out, Object value) throws IOException;

    /** read(JsonReader) */
    public abstract Object a(a_2 in) throws IOException;

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        a(new d_2(out), value);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        return a(new a_2(in));
    }
}
