/*
 * Stops the system message list's refresh indicator when run.
 */
package com.solvoza.jiangtan.fragment;

final class MessageSystemRefresher implements Runnable {
    MessageSystemRefresher(MessageSystemFragment fragment) {
        this.fragment = fragment;
    }

    final MessageSystemFragment fragment;

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
