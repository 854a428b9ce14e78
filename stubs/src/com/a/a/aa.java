/*
 * Adapter for the obfuscated name com.a.a.aa, which stands for Gson's com.google.gson.JsonParser
 * (gson 2.8.5, served). The code calls parse(String) through the class name and chains
 * getAsJsonObject() (g()) and JsonObject.get(String) (a(String)) on the result; the two nested types
 * carry those calls on to the real JsonElement / JsonObject (the code never names them).
 */
package com.a.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class aa {

    public aa() {
    }

    /** new JsonParser().parse(String) */
    public static Element a(String json) {
        return Element.of(new JsonParser().parse(json));
    }

    /** A com.google.gson.JsonElement. */
    public static final class Element {
        final JsonElement element;

        private Element(JsonElement element) {
            this.element = element;
        }

        static Element of(JsonElement element) {
            return element == null ? null : new Element(element);
        }

        /** getAsJsonObject() */
        public Obj g() {
            return new Obj(element.getAsJsonObject());
        }
    }

    /** A com.google.gson.JsonObject. */
    public static final class Obj {
        final JsonObject object;

        private Obj(JsonObject object) {
            this.object = object;
        }

        /** get(String): null when the member is missing. */
        public Element a(String memberName) {
            return Element.of(object.get(memberName));
        }
    }
}
