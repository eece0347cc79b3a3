/* Stand-in for the campus chat protocol library: a heartbeat answer. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

public class HeartbeatMessage extends Message {
}
