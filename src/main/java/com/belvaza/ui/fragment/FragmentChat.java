/*
 * Shows one chat list that merges two sources in a ChatListAdapter. The first source is stored
 * conversations, which ChatListLoader reads from local DAOs on the thread pool. The second is IM
 * conversations, which EasemobConversationPresenter pushes in through the ConversationView
 * callbacks. initViews builds the list first, then initData creates the DAOs, starts the first
 * stored load and registers the update receiver; after that the presenter loads. When the first
 * stored load finishes, syncChats runs once. A group with no stored name triggers a group-load
 * broadcast watched by a TimeoutThread. The empty-list message is hidden whenever either source
 * has rows.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.client.ImConnector;
import com.drarara.fjykt.im.entities.ChatGroupInfo;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.MessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.drarara.fjykt.im.group.GroupProgressHandler;
import com.drarara.fjykt.im.group.TimeoutThread;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.im.adapter.ChatListAdapter;
import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.imnew.chat.presenter.EasemobConversationPresenter;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.tim.CustomMessageItem;
import com.belvaza.imnew.view.ConversationView;
import com.belvaza.imnew.widget.ConversationListItemWidget;
import com.belvaza.rest.task.SyncTask;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.tencent.TIMGroupCacheInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentChat extends BaseFragment implements ConversationView, ConversationListItemWidget.ActionListener {
	public final static String actionUpdateRecentContacts = "com.drarara.fjykt.friend.updaterecentcontacts";
	public final static String actionUpdateMsgList = "com.drarara.fjykt.chatmsgcenter.updatemsglist";
	public final static String actionUpdateMsgRecentContacts = "com.drarara.fjykt.friend.updateMsgrecentcontacts";
	public final static String actionUpdateChatGroup = "com.drarara.fjykt.friend.updatechatgroup";
	/**
	 * Request codes checked in onActivityResult; checkStudentBind uses requestBindStudent.
	 */
	private static int requestRefresh = 1;
	private static int requestBindStudent = 2;

	XListView listView;
	ChatListAdapter chatAdapter; 

	ConversationDao messageDao;
	ChatGroupDao groupDao;
	UserDao userDao;
	FriendDao friendDao;
	
	LoginUserResult loginUser;
	
	private ApplicationPreference preferences;
	private ImConnector imConnector;
	private ChatListLoader chatListLoader;
	/**
	 * Makes syncChats run only after the first stored load of this fragment instance, whether or
	 * not that load failed.
	 */
	private boolean initialLoaded;
	/** The IM conversations (the customer-service chat, one-to-one and group chats of WXChatActivity), listed beside the stored ones. */
	private EasemobConversationPresenter conversationPresenter;
	/**
	 * The IM rows. showConversations replaces them all at once, updateMessage and
	 * removeConversation edit them in place, and each change is handed to the adapter.
	 */
	private final List<ConversationItem> conversations = new ArrayList<ConversationItem>();
	
	final void checkStudentBind() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// An unbound user whose perfertType is not 0 goes to StudentBindActivity for a result,
		// which onActivityResult handles. Every other user opens CataLogTreeActivity.
		if (!loginUser.getBindStu() && loginUser.getPerfertType()!=0) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", R.id.Activity_index_main_content);
			Intent intent = new Intent();
			intent.setClass(getActivity(), StudentBindActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, requestBindStudent);
		} else {
			AppUtils.startActivity(getContext(),
					CataLogTreeActivity.class);
		}
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.fragment_listview);
		listView.setPullLoadEnable(false);
		listView.setDivider(null);
		chatAdapter = new ChatListAdapter(getActivity());
		listView.setAdapter(chatAdapter);
		// The list starts with no stored rows until the loader finishes.
		chatAdapter.setData((List<MessageInfo>) null);
		chatAdapter.setOnMenuStateListener(new ChatMenuListener(this));
		listView.setListViewListener(new ChatListPullListener(this));
		
		listView.setOnItemClickListener(new ChatListItemClickListener(this));
		chatAdapter.setOnChatMsgOptionListener(new ChatMessageListener(this));
	}

	private ChatMessageDao chatMessageDao = null;

	/**
	 * The DAOs must exist before startChatLoad, because the loader uses them on its background
	 * thread.
	 */
	private void initData() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		chatMessageDao = new ChatMessageDao();
		userDao = new UserDao();
		groupDao = new ChatGroupDao();
		messageDao = new ConversationDao();
		preferences = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		friendDao = new FriendDao();
		
		startChatLoad();
		registerUpdateReceiver();
	}
	
	private void syncChats() {
		if(loginUser.getBindStu()){
			// The connector is created once and reused; it connects only for a user bound to a
			// student.
			if(imConnector == null){
				imConnector = new ImConnector(getActivity());
			}
			imConnector.connect();	
		}
		// Friends of the logged-in user are cleared before SyncTask starts on the thread pool.
		friendDao.clearFriends(loginUser.getId());
		new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		
		filter.addAction(actionUpdateRecentContacts);
		filter.addAction(actionUpdateMsgList);

		// Listens for only two of the four action constants, and is registered on the host
		// activity.
		getActivity().registerReceiver(updateReceiver, filter);
		IndexActivity.keepReceiver(updateReceiver);
	}

	protected BroadcastReceiver updateReceiver = new ChatUpdateReceiver(this);
	private TimeoutThread groupThread = null;
	private GroupProgressHandler groupHelper = null;
	/**
	 * 加载聊天记录
	 */
	final void startChatLoad() {
		// Each call replaces chatListLoader. Older loaders still finish, but their onPostExecute
		// returns early, so only the newest result is shown.
		chatListLoader = new ChatListLoader();
		chatListLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 加载群组
	 */
	private void startGroupLoad(){
		// Each call creates a new handler and thread and overwrites groupHelper and groupThread.
		// Because the loader calls this once per unsynced group, one load can start several
		// threads.
		groupHelper = new GroupProgressHandler((AppBaseActivity)getActivity());
		
		Intent intent = new Intent("com.drarara.fjykt.service.group_load");
		intent.putExtra("userId", loginUser.getId());
		getActivity().sendBroadcast(intent);
		
		groupThread = new TimeoutThread(groupHelper);
		groupThread.start();
	}

	private class ChatListLoader extends
			AsyncTask<Void, Integer, Void> {
		/**
		 * This load's own list: loads started close together (two messages) run at once, and only
		 * the last one started shows its list.
		 */
		private List<MessageInfo> messages;
		private boolean loadFailed;

		@Override
		protected Void doInBackground(Void... params) {
			// A fresh list on every run, so rows from an earlier load never mix in.
			messages = new ArrayList<MessageInfo>();
			// 查询聊天列表
			Long userId = loginUser.getId();
			// A null or non-positive user id leaves the list empty, and it is shown as having no
			// records.
			if (userId != null && userId > 0) {
				try {
					List<MessageInfo> list = new ArrayList<MessageInfo>();
					list = messageDao.getConversations(userId, 15);
					if (list.size() > 0) {
						for (MessageInfo conMessage : list) {
							String conKey = conMessage.getUserId();
							int count = 0;
							ChatMessageInfo msgInfo = null;
							String nickname = "";
							if (conMessage.isGroup()) {
								count = chatMessageDao.countGroupMessages(userId, conKey);
								// 获取群组最后一条信息
								msgInfo = chatMessageDao.getLastGroupMessage(userId, conKey);
								// 获取群组信息
								ChatGroupInfo group = groupDao.getGroupById(conKey);
								// Three cases. If groups are synced and this one is stored, its
								// name is used. If groups are not synced, a full group load
								// starts. If groups are synced but this one is missing, a load by
								// gid starts. In the last two cases the row is still added, with
								// an empty name.
								if (preferences.isChatGroupSynced(String.valueOf(loginUser.getId())) && group != null) {
									nickname = group.getName();
								} else if (!preferences.isChatGroupSynced(String.valueOf(loginUser.getId()))) {
									startGroupLoad();
								}else if(preferences.isChatGroupSynced(String.valueOf(loginUser.getId())) && group == null){
									//说明群组没有保存到数据库
									groupHelper = new GroupProgressHandler((AppBaseActivity)getActivity());
									Intent intent = new Intent("com.drarara.fjykt.service.group_load_byGid");	
									intent.putExtra("gid", conKey);
									intent.putExtra("userId", loginUser.getId());
									getActivity().sendBroadcast(intent);
									
									groupThread = new TimeoutThread(groupHelper);
									groupThread.start();
								}
							} else {
								// A conversation with a non-numeric key is left out of the list.
								Long key;
								try {
									// One-to-one keys must be numeric to query the message and
									// user tables.
									key = Long.valueOf(conKey);
								} catch (NumberFormatException e) {
									continue;
								}
								count = chatMessageDao.countMessages(userId, key);
								// 获取最后一条信息
								msgInfo = chatMessageDao.getLastMessage(userId, key);
								// 获取联系人信息
								UserInfo dbContact = userDao.getUser(
										key, userId);
								// The user table is tried first, taking the school from the
								// logged-in user. Next comes the friend table, using the friend
								// name or else the nickname. A peer found in neither is left out.
								if (dbContact != null 
										&& !TextUtils.isEmpty(dbContact.getName())) {
									nickname = dbContact.getName();
									conMessage.setSex(dbContact.getSex());
									conMessage.setSchoolName(loginUser.getCustomName_());
								} else {//好友表
									FriendInfo friend = friendDao.getFriend(key, userId);
									if(friend != null){
										nickname = TextUtils.isEmpty(friend.getFriendName())?friend.getFriendNickName():friend.getFriendName();
										conMessage.setSex(friend.getSex());
										conMessage.setSchoolName(friend.getCustomName_());
									}else{
										continue;
									}
								}
							}
							//设置昵称
							conMessage.setCharter(nickname);
							
							//设置聊天的内容
							if (msgInfo != null && msgInfo.getOperateType() == 0) {
								conMessage.setMsg(msgInfo.getMessage());
							} else if (msgInfo != null && msgInfo.getOperateType() == 101) {
								conMessage.setMsg("[图片]");
							} else {
								conMessage.setMsg("");
							}
							
							//设置最后发送的时间
							conMessage.setSendTime(msgInfo != null ? new Date(
									msgInfo.getTime()) : new Date());
							conMessage.setCount(count);
							messages.add(conMessage);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception marks the whole load failed, so onPostExecute ignores the rows
					// collected before it.
					loadFailed = true;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A loader that has since been replaced by a newer one drops its result.
			if (chatListLoader != this) {
				return;
			}
			// The pull-to-refresh spinner stops for every outcome, including failure.
			listView.stopRefresh();
			if (loadFailed) {
				// a failed load keeps the list shown before it
			} else if (messages != null && messages.size() > 0) {
				listView.hideEmptyMessage();
				chatAdapter.setData(messages);
			} else {
				listView.showEmptyMessage("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
				chatAdapter.setData((List<MessageInfo>) null);
			}
			if(!initialLoaded) {
				syncChats();
				initialLoaded = true;
			}
			// IM rows keep the empty message hidden even when the stored list is empty.
			if (!conversations.isEmpty()) {
				listView.hideEmptyMessage();
			}
		}
	}

	@Override
	public void showConversations(List<ConversationItem> items) {
		conversations.clear();
		conversations.addAll(items);
		showConversationRows();
		// names of one-to-one peers come from the profile cache, filled for those not cached yet
		List<String> peers = new ArrayList<String>();
		for (ConversationItem item : items) {
			// Only items of type 0 have their identifiers gathered for profile loading.
			if (item.getType() == 0) {
				peers.add(item.getIdentify());
			}
		}
		new FriendInfoLoader().loadFriendInfo(peers, true, new FriendInfoLoader.Callback2() {
			@Override
			public void onComplete() {
				// Redraws the rows once the profiles have loaded, so the names appear.
				showConversationRows();
			}
		});
	}

	private void showConversationRows() {
		// Presenter and loader callbacks can arrive after the fragment is detached; then nothing
		// is touched.
		if (!isAdded()) {
			return;
		}
		chatAdapter.setConversations(conversations);
		if (!conversations.isEmpty()) {
			listView.hideEmptyMessage();
		}
	}

	@Override
	public void updateMessage(ChatMessage2 message) {
		// Only a CustomMessageItem whose peer is already listed is updated in place. Any other
		// message reloads all IM conversations.
		if (message instanceof CustomMessageItem) {
			String peer = ((CustomMessageItem) message).getTimMessage().getConversation().getPeer();
			for (ConversationItem item : conversations) {
				if (item.getIdentify().equals(peer)) {
					item.setLastMessage(message);
					showConversationRows();
					return;
				}
			}
		}
		// a conversation not listed yet
		conversationPresenter.loadConversations();
	}

	@Override
	public void updateFriendshipMessage() {
		showConversationRows();
	}

	@Override
	public void removeConversation(String identify) {
		for (ConversationItem item : conversations) {
			if (item.getIdentify().equals(identify)) {
				// Returning right after the removal stops the loop before the iterator advances
				// again; only the first matching row goes.
				conversations.remove(item);
				showConversationRows();
				return;
			}
		}
	}

	@Override
	public void updateGroupInfo(TIMGroupCacheInfo info) {
		showConversationRows();
	}

	@Override
	public void refresh() {
		conversationPresenter.loadConversations();
	}

	/** "删除" on an IM conversation: it goes with its messages. */
	@Override
	public void onAction(ConversationItem item) {
		// The row leaves the list only when the presenter reports that the deletion succeeded.
		if (conversationPresenter.deleteConversation(item.getType(), item.getIdentify())) {
			removeConversation(item.getIdentify());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chat;
	}

	@Override
	protected void initViews() {
		// The list and adapter must exist before initData, whose loader and presenter callbacks
		// write to them. The action listener is set before the presenter first loads.
		initListView();
		initData();
		chatAdapter.setOnConversationActionListener(this);
		conversationPresenter = new EasemobConversationPresenter(getActivity(), this);
		conversationPresenter.loadConversations();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestRefresh || requestCode == requestBindStudent) {
			Activity activity = getActivity();
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK answer reloads the logged-in user; other results keep the
				// earlier one.
				loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Null when initViews never ran, so it is checked before stop.
		if (conversationPresenter != null) {
			conversationPresenter.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		resumeFlag = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumeFlag = false;
		super.onResume();
	}
}
