/*
 * Stops the pull-to-refresh indicator on the reply list when run.
 */
package com.solvoza.jiangtan.fragment;

final class MessageReplyPostRefresher implements Runnable {
    MessageReplyPostRefresher(MessageReplyFragment fragment) {
        this.fragment = fragment;
    }

    final MessageReplyFragment fragment;

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
