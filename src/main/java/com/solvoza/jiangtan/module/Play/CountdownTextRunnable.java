/*
 * Runnable that writes a countdown message into the activity's timeView, inserting the stored
 * hours, minutes and seconds between fixed text segments; as an Android view update, it must run
 * on the main thread.
 */
package com.solvoza.jiangtan.module.Play;

final class CountdownTextRunnable implements Runnable {
    final LivePlayerActivity activity;
    final long hours;
    final long minutes;
    final long seconds;

    CountdownTextRunnable(LivePlayerActivity activity, long hours, long minutes, long seconds) {
        this.activity = activity;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        activity.timeView.setText("\u8fd8\u6709" + hours + "\u5c0f\u65f6" + minutes + "\u5206" + seconds + "\u79d2," +
                "\u53d1\u5e03\u9a6c\u4e0a\u5f00\u59cb...");
    }
}
