/*
 * Pairs a SystemUserInfo with a SystemMessageInfo. Both references are null until set, and the
 * class adds no logic of its own beyond these accessors.
 */
package com.lannorix.lib.api2.model;

public class SystemMessage {

    private SystemUserInfo systemUser;
    private SystemMessageInfo systemMessage;

    public SystemUserInfo getSystemUser() {
        return systemUser;
    }

    public void setSystemUser(SystemUserInfo systemUser) {
        this.systemUser = systemUser;
    }

    public SystemMessageInfo getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessageInfo systemMessage) {
        this.systemMessage = systemMessage;
    }

}
