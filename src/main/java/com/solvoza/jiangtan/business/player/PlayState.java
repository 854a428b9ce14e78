package com.solvoza.jiangtan.business.player;

/**
 * Player states reported by PlayerController, PlayerController2 and the service binder. IDLE (0) is
 * the state before anything was loaded. LOADING and PREPARING name the same state (the on-demand
 * controller says LOADING, the stream controller PREPARING), and so do PAUSED and STOPPED: a
 * paused player has released its engine and is started again from there. LIVE is shown by the
 * live screen while a broadcast is on air and the player has not reported a state yet.
 */
public final class PlayState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int PREPARING = LOADING;
    public static final int PLAYING = 2;
    public static final int PAUSED = 3;
    public static final int STOPPED = PAUSED;
    public static final int LIVE = 4;

    private PlayState() {
    }
}
