/*
 * Stand-in for a Umeng feedback conversation (Conversation), which the code names by its
 * obfuscated name com.umeng.fb.a.a_2 and which is not served. Syncing talks to no server: it
 * reports the user's replies as sent and hands the listener the developer replies received, of
 * which there are none here.
 */
package com.umeng.fb.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Sync listener: a() = the user's replies were sent, a(List) = developer replies received. */
    public interface c_2 {
        void a();

        void a(List<com.umeng.fb.a.c_2> replies);
    }

    private final List<com.umeng.fb.a.c_2> developerReplies = new ArrayList<com.umeng.fb.a.c_2>();

    public void a(c_2 listener) {
        listener.a();
        listener.a(new ArrayList<com.umeng.fb.a.c_2>(developerReplies));
    }
}
