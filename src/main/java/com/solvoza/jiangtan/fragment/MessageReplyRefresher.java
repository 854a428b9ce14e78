/*
 * Stops the reply list's pull-to-refresh indicator when run.
 */
package com.solvoza.jiangtan.fragment;

final class MessageReplyRefresher implements Runnable {
    MessageReplyRefresher(MessageReplyFragment fragment) {
        this.fragment = fragment;
    }

    final MessageReplyFragment fragment;

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
