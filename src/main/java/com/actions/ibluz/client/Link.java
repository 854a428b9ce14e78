/*
 * Declares the callback that receives each decoded frame's key, two arguments and payload.
 */
package com.actions.ibluz.client;

public interface Link {
    interface Listener {
        void onFrame(int key, int argument1, int argument2, byte[] payload);
    }
}
