/*
 * Stand-in for a renamed string helper (com.helper.common.lang.text, origin not served under this
 * name): isEmpty hands on to Apache commons-lang StringUtils.isEmpty (null or "").
 */
package com.helper.common.lang.text;

import org.apache.commons.lang.StringUtils;

public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
