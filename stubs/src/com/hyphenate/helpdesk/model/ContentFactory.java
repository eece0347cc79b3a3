/* Stand-in for the Easemob (Hyphenate) customer-service SDK: builds the contents a message carries. */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class ContentFactory {

    /** The answer to a robot menu (the message that showed it may be null). */
    public static RobotMenuIdInfo createRobotMenuIdInfo(Message menuMessage) {
        return new RobotMenuIdInfo();
    }
}
