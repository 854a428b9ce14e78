package com.lannorix.lib.api2;

import com.a.a.aj;
import com.a.a.d.a_2;
import com.a.a.d.c_2;
import com.a.a.d.d_2;

import java.io.IOException;

public final class TypeAdapters {

    // Reads booleans given as JSON booleans, numbers (non-zero is true) or strings.
    public static final class BooleanTypeAdapter extends aj {
        public BooleanTypeAdapter() {
        }

        @Override
        public final void a(d_2 out, Object value) throws IOException {
            Boolean booleanValue = (Boolean) value;
            // A null Boolean takes the f() path, because unboxing it would throw
            // NullPointerException.
            if (booleanValue == null) {
                out.f();
                return;
            }

            out.a(booleanValue.booleanValue());
        }

        @Override
        public final Object a(a_2 reader) throws IOException {
            c_2 peek = reader.f();
            switch (peek) {
                case NULL:
                    reader.j();
                    return null;
                case STRING:
                    // Only "true", in any letter case, gives true; every other string, including
                    // an empty one, gives false.
                    return Boolean.parseBoolean(reader.h());
                case BOOLEAN:
                    return reader.i();
                case NUMBER:
                    return reader.m() != 0;
                default:
                    // Any other token is rejected rather than coerced.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    }

}
