/*
 * Holds the messages of a one-to-one chat and renders each one as a bubble. Messages from the
 * logged-in user are aligned right with a sending status. Messages from the peer are aligned left
 * with the peer's name and avatar. The adapter owns its list, and every mutator calls
 * notifyDataSetChanged. getView recycles rows through ViewHolder, whose bind sets layout rules,
 * the avatar, a time header and the content for the message's operate type. A tap on a failed
 * message's icon goes to resendClickListener, with the row position stored as a String tag.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;
import com.drarara.fjykt.im.entities.UserInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.emoji.EmojiParser;
import com.belvaza.im.store.ChatHistoryStore;
import com.belvaza.im.transform.SessionHolder;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Package-visible, because HomePageClickListener reaches it through holder.adapter.
	 */
	Context context;
	private final ArrayList<ChatMessageInfo> messages;
	private SimpleDateFormat timeFormat;
	private EmojiParser<Long> emojiParser;
	/**
	 * This is the chat peer: its name labels every incoming row, and its ID is used for avatar
	 * lookups.
	 */
	private UserInfo currentUser;
	/**
	 * Comparing this user's id with a message's from field decides which side a row is drawn on.
	 */
	private ResLogin_UserBean loginUser;
	/**
	 * Supplies the avatar for own messages and the id for database lookups. It may be null, and
	 * bind checks for that.
	 */
	private LoginUserResult loginResult;
	private ChatHistoryStore chatHistoryStore;
	private UserDao userDao;
	private FriendDao friendDao;
	OnResendListener itemListener;

	public interface OnResendListener {
		public void onResend(int index);
	}

	public void setItemListener(OnResendListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Attached only to the fail icon of rows whose status is -1, and the tag on that view gives
	 * the row position as a String.
	 */
	private OnClickListener resendClickListener;

	public void setResendClickListener(OnClickListener l) {
		resendClickListener = l;
	}

	/**
	 * description：聊天消息适配器
	 * 
	 * @param context
	 */
	public ChatMessageAdapter(Context context, UserInfo currentUser) {
		this.context = context;
		messages = new ArrayList<ChatMessageInfo>();
		this.currentUser = currentUser;
		// Minute precision lets bind truncate seconds by formatting and then parsing.
		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		chatHistoryStore=new ChatHistoryStore(this.context);
		SessionHolder sessionHolder = new SessionHolder();
		loginUser = sessionHolder.getCurrentUser();
		
		BeanFactoryHelper helper = BeanFactoryHelper.getInstance();
		loginResult = helper.getBean(LoginUserResult.class);
		
		emojiParser = new EmojiParser<Long>(context);
		userDao = new UserDao();
		friendDao = new FriendDao();
	}

	/**
	 * description：返回消息列表
	 * 
	 * @return
	 */
	public List<ChatMessageInfo> getMessages() {
		return messages;
	}

	/**
	 * description：删除指定位置的消息
	 * 
	 * @param position
	 */
	public void removeMessage(int position) {
		// An out-of-range position throws IndexOutOfBoundsException before any notify happens.
		messages.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * description：添加一条聊天信息
	 * 
	 * @param msg
	 */
	public void addMessage(ChatMessageInfo msg) {
		messages.add(msg);
		notifyDataSetChanged();
	}

	/**
	 * description：添加多条聊天信息
	 * 
	 * @param msgs
	 */
	public void addMessages(List<ChatMessageInfo> msgs) {
		messages.addAll(msgs);
		// The whole list is re-sorted in ChatMessageInfo's natural order, so existing messages can
		// change position. addMessage does not sort.
		Collections.sort(messages);
		notifyDataSetChanged();
	}

	/**
	 * description：获得适配器中指定位置的消息
	 * 
	 * @param position
	 * @return
	 */
	public ChatMessageInfo getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * description：清空消息列表
	 */
	public void clearMessages() {
		messages.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when messages are removed or
		// re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageInfo message = getMessage(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_im_singlechat_, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the state of its last message, which is why bind resets
			// visibilities, listeners and rules in both branches.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind(message, position);
		return convertView;
	}

	class ViewHolder {
		/**
		 * Exposes the outer adapter to listener classes that are given only the holder.
		 */
		final ChatMessageAdapter adapter = ChatMessageAdapter.this;
		RelativeLayout itemLayout;
		LinearLayout contentLayout;
		ImageView headImage;
		TextView pointText;
		TextView nameText;
		TextView messageText;
		TextView timeText;
		ImageView failImage;
		ImageView sendImage;
		ProgressBar progressBar;
		public ViewHolder(View view) {
			itemLayout = (RelativeLayout) view
					.findViewById(R.id.team_singlechat_id_listiteam);
			contentLayout = (LinearLayout) view
					.findViewById(R.id.llChatContent);
			headImage = (ImageView) view.findViewById(R.id.imgUserHead);
			pointText = (TextView) view.findViewById(R.id.tvPoint);
			nameText = (TextView) view.findViewById(R.id.tvUserName);
			messageText = (TextView) view.findViewById(R.id.tvMessage);
			timeText = (TextView) view.findViewById(R.id.tvChatTime);
			failImage = (ImageView) view.findViewById(R.id.failImg);
			progressBar =  (ProgressBar) view.findViewById(R.id.progress);
			sendImage = (ImageView) view.findViewById(R.id.imgSend);
		}

		public void bind(final ChatMessageInfo message, final int position) {

			// Layout params are changed in place. Passing 0 to addRule clears a rule that an
			// earlier bind of a recycled row may have set.
			RelativeLayout.LayoutParams itemParams = (android.widget.RelativeLayout.LayoutParams) this.itemLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams contentParams = (android.widget.RelativeLayout.LayoutParams) this.contentLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) headImage
					.getLayoutParams();
			
			sendImage.setOnClickListener(new SendImageClickListener(this, position));

			// The side is chosen by a string comparison of the sender id with the login user's id.
			if (message.getFrom().equals(loginUser.getId().toString())) {
				// 自己发送的消息
				itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
				contentParams.addRule(RelativeLayout.RIGHT_OF, 0);
				contentParams.addRule(RelativeLayout.LEFT_OF, R.id.imgUserHead);
				messageText.setBackgroundResource(R.drawable.balloon_right);
				sendImage.setBackgroundResource(R.drawable.balloon_right);
				nameText.setVisibility(View.GONE);
				pointText.setVisibility(View.GONE);
				if(null!=loginResult){
					ImageLoader.load(context,loginResult.getCustomPicPath())
					.circleCrop(true)
					.into(headImage);
				}else{
					ImageLoader.load(context, "").circleCrop(true).into(headImage);
				}
				switch (message.getStatusCall()) {
				case 0:
					// 发送中
					progressBar.setVisibility(View.VISIBLE);
					failImage.setVisibility(View.GONE);
					failImage.setOnClickListener(null);
					break;
				case -1:
					// 发送失败
					progressBar.setVisibility(View.GONE);
					failImage.setVisibility(View.VISIBLE);
					// The position is stored as a String so the shared resend listener can tell
					// which message to resend.
					failImage.setTag(String.valueOf(position));
					failImage.setOnClickListener(resendClickListener);
					break;
				case 1:
					// 发送完成
					progressBar.setVisibility(View.GONE);
					failImage.setVisibility(View.GONE);
					failImage.setOnClickListener(null);
					break;
				}

			} else {
				progressBar.setVisibility(View.GONE);
				failImage.setVisibility(View.GONE);
				failImage.setOnClickListener(null);
				itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				contentParams.addRule(RelativeLayout.RIGHT_OF,
						R.id.imgUserHead);
				contentParams.addRule(RelativeLayout.LEFT_OF, 0);
				// Every incoming row shows currentUser's name, because the adapter serves a single
				// peer.
				nameText.setText(currentUser.getName());
				nameText.setVisibility(View.VISIBLE);
				pointText.setVisibility(View.GONE);
				messageText.setBackgroundResource(R.drawable.balloon_left);
				sendImage.setBackgroundResource(R.drawable.balloon_left);
				//设置好友头像
				String icon = "";
				// The avatar is looked up in the user table first, then in the friend table. If
				// both miss, or there is no login result, an empty path is loaded.
				UserInfo userInfo = null == loginResult ? null : userDao
						.findUser(currentUser.getID(),loginResult.getId());
				if (null != userInfo && !TextUtils.isEmpty(userInfo.getIcon())) {
					icon = userInfo.getIcon();
				} else if (null != loginResult) {
					FriendInfo friendInfo = friendDao.findFriend(currentUser.getID(),
							loginResult.getId());
					if (null != friendInfo) {
						icon = friendInfo.getCustomPic();
					}
				}
				
				com.belvaza.utils.ImageLoader.load(context,icon).circleCrop(true).into(headImage);
			}
			
			headImage.setOnClickListener(new HomePageClickListener(this, message));//头像点击事件

			// A send time of 0 is replaced with the current time, both here and for the previous
			// message below.
			Date sendDate = new Date(message.getSendTime()==0?System.currentTimeMillis():message.getSendTime());
			if (position > 0) {
				Date lastDate = new Date(messages.get(position - 1).getSendTime()==0?System.currentTimeMillis():messages.get(position - 1).getSendTime());
				Calendar calendar = Calendar.getInstance();
				try {
					// The previous time is truncated to the minute and then one minute is added.
					// For example, 10:15:40 becomes 10:16:00. A message at 10:15:59 then hides its
					// header, while one at 10:16:01 shows it, because before is strict.
					calendar.setTime(timeFormat
							.parse(timeFormat.format(lastDate)));
					calendar.add(Calendar.MINUTE, 1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (calendar.getTime().before(sendDate)) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText(TimeFormatter.formatChatTime(sendDate.getTime()));
				} else {
					timeText.setVisibility(View.GONE);
				}
			} else {
				// The first row always shows its time.
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatChatTime(sendDate.getTime()));
			}
			// 判断信息的类型并加以显示
			if (message.getOperateType() == 0) {
				// 文字
				messageText.setVisibility(View.VISIBLE);
				sendImage.setVisibility(View.GONE);
				messageText.setText(emojiParser.parse(message.getId(),
						message.getMessage()));
			} else if (message.getOperateType() == 101) {
				// 图片
				messageText.setVisibility(View.GONE);
				sendImage.setVisibility(View.VISIBLE);
				String imgUrl = message.getMessage();
				// An empty URL clears any pending Glide load into this recycled view, so an older
				// image cannot arrive later, and it shows the default picture.
				if (StringUtils.isNotEmpty(imgUrl)) {
					ImageLoader.load(context,imgUrl)
					.placeholder(R.drawable.icon_default_picture)
					.into(sendImage);
				} else {
					Glide.clear(sendImage);
					sendImage.setImageResource(R.drawable.icon_default_picture);
				}
			} else if (message.getOperateType() == 102) {
				// 该类型暂不显示
				messageText.setVisibility(View.GONE);
				sendImage.setVisibility(View.GONE);
			} else if (message.getOperateType() == 103) {
				// 地理位置
				messageText.setVisibility(View.VISIBLE);
				sendImage.setVisibility(View.GONE);
				String message_location = message.getMessage();
				String[] string = message_location == null ? new String[0] : message_location.split("_");
				if (string.length >= 2) {
					try {
						double y=Double.parseDouble(string[0]),x=Double.parseDouble(string[1]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// The location text is shown as received, underscore included.
				messageText
						.setText(message_location);
			}
		}
		
	}
	
}
