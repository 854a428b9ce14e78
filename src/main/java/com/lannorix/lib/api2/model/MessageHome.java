/*
 * Gathers message centre data: unread counts for replies and system messages, and three paged
 * lists of reply comments, the user's own comments and system messages. Fields are declared among
 * their accessors and hold only what was set. The counts are not derived from the lists.
 */
package com.lannorix.lib.api2.model;

/***
 * 消息中心实体类
 */
public class MessageHome {

    public int getReplyUnRead() {
        return replyUnRead;
    }

    public void setReplyUnRead(int replyUnRead) {
        this.replyUnRead = replyUnRead;
    }

    public int getSystemUnRead() {
        return systemUnRead;
    }

    public void setSystemUnRead(int systemUnRead) {
        this.systemUnRead = systemUnRead;
    }

    /*
     * 消息回复个数
     * */
    private int replyUnRead;
    /*
     * 系统信息个数
     * */
    private int systemUnRead;

    /**
     * Returns the stored ResultList itself, which stays null until set.
     */
    public ResultList<UserComment> getReplyList() {
        return replyList;
    }

    public void setReplyList(ResultList<UserComment> replyList) {
        this.replyList = replyList;
    }

    /*
     * 回复评论数据
     * */
    private ResultList<UserComment> replyList;

    public ResultList<UserComment> getMyCommentList() {
        return myCommentList;
    }

    public void setMyCommentList(ResultList<UserComment> myCommentList) {
        this.myCommentList = myCommentList;
    }
    /**
     * Like the comment lists, a ResultList that can carry paging data besides its items.
     */
    public ResultList<SystemMessage> getSystemMessageList() {
        return systemMessageList;
    }

    public void setSystemMessageList(ResultList<SystemMessage> systemMessageList) {
        this.systemMessageList = systemMessageList;
    }
    /*
     * 我的评论数据
     * */
    private ResultList<UserComment> myCommentList;
    /*
     * 系统信息列表数据
     * */
    private ResultList<SystemMessage> systemMessageList;
}
