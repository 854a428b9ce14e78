/*
 * Stops the system message list's pull-to-refresh indicator when run.
 */
package com.solvoza.jiangtan.fragment;

final class MessageSystemPostRefresher implements Runnable {
    MessageSystemPostRefresher(MessageSystemFragment fragment) {
        this.fragment = fragment;
    }

    final MessageSystemFragment fragment;

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
