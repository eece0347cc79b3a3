/*
 * Shared string keys for broadcast actions and their extras, used by the interest-circle code to
 * tell other screens about changes.
 */
package com.belvaza.interest.business;

public class InterestIntentConstants {
	
	/**
	 * Broadcast with no extras by MyInterestRedDotManager after the cached red-dot state changes.
	 */
	public final static String ACTION_MY_RED_DOT_UPDATE = "action_interest_my_red_dot_update";

	public final static String ACTION_ASYN_PUBLISH_ADD = "action_interest_asyn_publish_add";

	public final static String ACTION_ASYN_PUBLISH_SUCCESS = "action_interest_asyn_publish_success";

	public final static String ACTION_ASYN_PUBLISH_FAILURE = "action_interest_asyn_publish_failure";

	/**
	 * Sent by JoinInterestCallback only when the join reply reports add state 1, with the circle
	 * id attached under ARG_INTEREST_ID.
	 */
	public final static String ACTION_JOIN = "action_interest_join";

	/**
	 * Sent by LeaveInterestCallback after every reply that reaches handleResult, whatever its
	 * code, with the circle id attached under ARG_INTEREST_ID.
	 */
	public final static String ACTION_LEAVE = "action_interest_leave";

	public final static String ACTION_MODIFY_HEADER = "action_interest_modify_header";

	public final static String ACTION_MODIFY_ONOFF = "action_interest_modify_onoff";

	public final static String ACTION_MODIFY_NAME = "action_interest_modify_name";

	public final static String ACTION_MODIFY_DEC = "action_interest_modify_dec";

	public final static String ACTION_MODIFY_TITLE = "action_interest_modify_title";

	public final static String ACTION_MODIFY_BBS_NAME = "action_interest_modify_bbs_name";

	public final static String ACTION_BBS_TOP = "action_interest_bbs_top";

	public final static String ACTION_BBS_TOP_CANCEL = "action_interest_bbs_top_cancel";

	public final static String ACTION_REMOVE_BBS = "action_interest_remove_bbs";

	public final static String ACTION_APPLY_AGREE = "action_interest_apply_agree";

	public final static String ARG_ASYN_PUBLISH_FAILURE_MSG = "arg_interest_asyn_publish_failure_msg";

	/**
	 * Carries the circle id as a long in the join and leave broadcasts, so receivers should read
	 * it as a long.
	 */
	public final static String ARG_INTEREST_ID = "arg_interest_id";

	public final static String ARG_INTEREST_OPEN = "arg_interest_open";

	public final static String ARG_INTEREST_APPLY = "arg_interest_apply";

	public final static String ARG_INTEREST_DATA = "arg_interest_data";

	public final static String ARG_INTEREST_BBS_INFO = "arg_interest_bbs_info";

	public final static String ARG_INTEREST_BBS_ID = "arg_interest_bbs_id";

}
