package com.belvaza.imnew;

import com.tencent.TIMConversationType;

public class ConversationTypes {
	public static final int INVALID = -1;
	public static final int C2C = 0;
	public static final int GROUP = 1;
	public static final int SYSTEM = 2;

	/**
	 * A null or unknown type maps to INVALID (-1). The returned numbers equal the constants above.
	 */
	public static int toInt(TIMConversationType type) {
		return type == TIMConversationType.C2C ? 0 : type == TIMConversationType.Group ? 1
				: type == TIMConversationType.System ? 2 : -1;
	}

	/**
	 * Any value outside 0..2 maps to Invalid, so INVALID round-trips through toInt.
	 */
	public static TIMConversationType fromInt(int type) {
		TIMConversationType ct = TIMConversationType.Invalid;
		switch (type) {
		case 0:
			ct = TIMConversationType.C2C;
			break;
		case 1:
			ct = TIMConversationType.Group;
			break;
		case 2:
			ct = TIMConversationType.System;
			break;
		}
		return ct;
	}
}
