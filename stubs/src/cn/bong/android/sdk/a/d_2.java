/*
 * Stand-in for the touch event of the bong wristband SDK (cn.bong.android.sdk, not served; the
 * code names it by its obfuscated name cn.bong.android.sdk.a.d_2). The app reads b() (the kind of
 * touch) and logs the rest:
 *   a() time of the touch (ms)   b() kind of touch        c() band address   d() band name
 *   e() firmware version         f() battery level (%)    g() signal (dBm)   h() event sequence number
 */
package cn.bong.android.sdk.a;

public class d_2 {

    private final long time;
    private final int kind;
    private final String address;
    private final String name;
    private final String firmware;
    private final int battery;
    private final int signal;
    private final int sequence;

    public d_2(long time, int kind, String address, String name, String firmware, int battery,
            int signal, int sequence) {
        this.time = time;
        this.kind = kind;
        this.address = address;
        this.name = name;
        this.firmware = firmware;
        this.battery = battery;
        this.signal = signal;
        this.sequence = sequence;
    }

    public long a() {
        return time;
    }

    public int b() {
        return kind;
    }

    public String c() {
        return address;
    }

    public String d() {
        return name;
    }

    public String e() {
        return firmware;
    }

    public int f() {
        return battery;
    }

    public int g() {
        return signal;
    }

    public int h() {
        return sequence;
    }
}
