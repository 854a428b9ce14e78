package com.solvoza.dplayer;

public final class R {
    public static final class string {
        public static final int ijkplayer_dummy = 2131034384;
        public static final int app_name = 2131034192;
    }
}
