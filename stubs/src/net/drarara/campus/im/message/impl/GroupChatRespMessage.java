/* Stand-in for the campus chat protocol library: the server's receipt of a group message. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

public class GroupChatRespMessage extends Message {
}
