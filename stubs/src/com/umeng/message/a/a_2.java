/*
 * Stand-in for the Umeng push message (UMessage), which the code names by its obfuscated name
 * com.umeng.message.a.a_2 and which is not served. u holds the message's custom extras, the only
 * part the app reads.
 */
package com.umeng.message.a;

import java.util.Map;

public class a_2 {
    public Map<String, String> u;
}
