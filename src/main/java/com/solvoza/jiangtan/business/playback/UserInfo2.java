/*
 * Mutable bean for a user's profile fields and session credentials, filled through setters and
 * read through getters. username, mobile and realName have setters but no getters in this class,
 * so once set they can be read back only through toString (username) or not at all.
 */
package com.solvoza.jiangtan.business.playback;

public final class UserInfo2 {

  public final int getUid() {
    return uid;
  }

  public final void setUid(int uid) {
    this.uid = uid;
  }

  public final void setUsername(String username) {
    this.username = username;
  }

  public final String getSex() {
    return sex;
  }

  public final void setSex(String sex) {
    this.sex = sex;
  }

  public final void setQq(String qq) {
    this.qq = qq;
  }

  public final void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public final void setRealName(String realName) {
    this.realName = realName;
  }

  public final String getImage() {
    return image;
  }

  public final void setImage(String image) {
    this.image = image;
  }

  public final String getToken() {
    return token;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final String getSessionKey() {
    return sessionKey;
  }

  public final void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public final String getAccount() {
    return account;
  }

  public final void setAccount(String account) {
    this.account = account;
  }

  private int uid;// 用户ID

  private String username;// 用户名

  private String sex;// 性别

  private String qq;// QQ

  private String mobile;// 手机号

  private String realName;// 名字

  private String image;// 头像

  private String token;// 令牌

  private String sessionKey;// 密钥

  private String account;// 账号

  public final String getQq() {
    return qq;
  }

  /**
   * Summarises only uid, username and image; token, sessionKey and the other contact fields never
   * appear in the text.
   */
  @Override
  public final String toString() {
    StringBuilder result = new StringBuilder();
    result.append("id:" + uid);
    result.append(",username" + username);
    result.append(",image:" + image);
    return result.toString();
  }

}
