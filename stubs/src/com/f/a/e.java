/*
 * Adapter for the obfuscated name com.f.a.e, which stands for Orhanobut Logger's
 * com.orhanobut.logger.Logger (com.orhanobut:logger 1.15, served); e.Settings carries the
 * com.orhanobut.logger.Settings that init returns (the code never names it). The one chain,
 * e.a(tag).b().a(), keeps the names but not the arguments: b() is hideThreadInfo() and a() is
 * methodCount(0), so log lines come without thread and call-stack header.
 */
package com.f.a;

import com.orhanobut.logger.Logger;

public final class e {
    private e() {
    }

    /** init(String tag) */
    public static Settings a(String tag) {
        return new Settings(Logger.init(tag));
    }

    /** d(Object) */
    public static void a(Object object) {
        Logger.d(object);
    }

    /** d(String message, Object... args) */
    public static void a(String message, Object... args) {
        Logger.d(message, args);
    }

    /** com.orhanobut.logger.Settings */
    public static final class Settings {
        private final com.orhanobut.logger.Settings settings;

        Settings(com.orhanobut.logger.Settings settings) {
            this.settings = settings;
        }

        /** hideThreadInfo() */
        public Settings b() {
            settings.hideThreadInfo();
            return this;
        }

        /** methodCount(0) */
        public Settings a() {
            settings.methodCount(0);
            return this;
        }
    }
}
