/* Stand-in for the campus chat protocol library: the answer to binding the user to the connection. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

public class UserBindRespMessage extends Message {
}
