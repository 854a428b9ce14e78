/*
 * Adapter for the obfuscated name com.a.a.d.c_2, which stands for Gson's enum
 * com.google.gson.stream.JsonToken (gson 2.8.5, served). The constants are JsonToken's, in its
 * order, so that com.a.a.d.a_2.f() (peek) can give back whichever token the real reader sees.
 */
package com.a.a.d;

public enum c_2 {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
