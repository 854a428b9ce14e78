/*
 * Stand-in for a reply in a Umeng feedback conversation (Reply), which the code names by its
 * obfuscated name com.umeng.fb.a.c_2 and which is not served. No replies ever arrive here, since
 * nothing is sent to or received from a feedback server.
 */
package com.umeng.fb.a;

public class c_2 {
}
