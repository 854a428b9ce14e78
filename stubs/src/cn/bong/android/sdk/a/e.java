/*
 * Stand-in for the touch listener of the bong wristband SDK (cn.bong.android.sdk, not served; the
 * code names it by its obfuscated name cn.bong.android.sdk.a.e): a(event) = a tap on the band,
 * b(event) = a long touch.
 */
package cn.bong.android.sdk.a;

public interface e {
    void a(d_2 event);

    void b(d_2 event);
}
