/*
 * Provides a Gson type adapter that reads a JSON boolean, number, string or null into a Boolean,
 * and writes a Boolean back as a JSON boolean or null.
 */
package com.lannorix.lib.api2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeAdapters {

    // Reads booleans given as JSON booleans, numbers (non-zero is true) or strings.
    public static final class BooleanTypeAdapter extends TypeAdapter<Object> {
        public BooleanTypeAdapter() {
        }

        @Override
        public final void write(JsonWriter out, Object value) throws IOException {
            // The value must be a Boolean or null, because any other type throws
            // ClassCastException at this cast.
            Boolean booleanValue = (Boolean) value;
            // A null Boolean takes the nullValue() path, because unboxing it would throw
            // NullPointerException.
            if (booleanValue == null) {
                out.nullValue();
                return;
            }

            out.value(booleanValue.booleanValue());
        }

        @Override
        public final Object read(JsonReader reader) throws IOException {
            JsonToken peek = reader.peek();
            switch (peek) {
                case NULL:
                    reader.nextNull();
                    return null;
                case STRING:
                    // parseBoolean ignores case and gives false for any other text, so "yes" and
                    // "1" both read as false.
                    return Boolean.parseBoolean(reader.nextString());
                case BOOLEAN:
                    return reader.nextBoolean();
                case NUMBER:
                    // Reading 2 gives true and 0 gives false, while 1.5 makes nextInt throw
                    // NumberFormatException.
                    return reader.nextInt() != 0;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    }

}
