/*
 * Groups six per-user entries: five Message sections (download, subscribe, concern, like and
 * notify) and the user's UserInfo. Each Message carries a count, an update count and a red-mark
 * flag. The class only stores what its setters receive and derives nothing, so any section that
 * was never set reads back as null and callers must check for it.
 */
package com.lannorix.lib.api2.model;

public class UserCenter {

    public Message getDownload() {
        return download;
    }

    public void setDownload(Message download) {
        this.download = download;
    }

    private Message download;

    public Message getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Message subscribe) {
        this.subscribe = subscribe;
    }

    private Message subscribe;

    public Message getConcern() {
        return concern;
    }

    public void setConcern(Message concern) {
        this.concern = concern;
    }

    private Message concern;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    private UserInfo user;

    public Message getLike() {
        return like;
    }

    public void setLike(Message like) {
        this.like = like;
    }

    private Message like;

    public Message getNotify() {
        return notify;
    }

    public void setNotify(Message notify) {
        this.notify = notify;
    }

    private Message notify;

    /**
     * Fields left unset keep their Java defaults of 0 and false, so a bare Message reports no
     * count, no update count and no red mark.
     */
    public static class Message{
        private int num;

        public boolean isRed_mark() {
            return red_mark;
        }

        public void setRed_mark(boolean red_mark) {
            this.red_mark = red_mark;
        }

        private boolean red_mark;

        public int getUpdateNum() {
            return updateNum;
        }

        public void setUpdateNum(int updateNum) {
            this.updateNum = updateNum;
        }

        /**
         * updateNum is stored apart from num; neither value is computed from the other, and each
         * is set and read on its own.
         */
        private int updateNum;



        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }
}
