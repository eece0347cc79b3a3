package com.belvaza.imnew;

import com.tencent.TIMConversationType;

public class ConversationTypes {
	public static final int INVALID = -1;
	public static final int C2C = 0;
	public static final int GROUP = 1;
	public static final int SYSTEM = 2;

	/**
	 * A null or unknown type maps to INVALID.
	 */
	public static int toInt(TIMConversationType type) {
		return type == TIMConversationType.C2C ? C2C : type == TIMConversationType.Group ? GROUP
				: type == TIMConversationType.System ? SYSTEM : INVALID;
	}

	/**
	 * Any other value maps to Invalid, so INVALID round-trips through toInt.
	 */
	public static TIMConversationType fromInt(int type) {
		TIMConversationType ct = TIMConversationType.Invalid;
		switch (type) {
		case C2C:
			ct = TIMConversationType.C2C;
			break;
		case GROUP:
			ct = TIMConversationType.Group;
			break;
		case SYSTEM:
			ct = TIMConversationType.System;
			break;
		}
		return ct;
	}
}
