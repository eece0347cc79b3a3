/*
 * Adapter that merges two sources of conversations into one list behind a fixed menu row. setData
 * and setConversations each replace their own backing list and call rebuild, which merges both
 * into items, sorted by last activity. rebuild drops an Easemob conversation whose user already
 * has a stored single chat. The row type comes from the item's class, so the three view types
 * never share recycled views. Stored rows have a per-row menu tracked by position in openedMenus;
 * rebuild and removeItem clear it because positions shift.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.easemob.EasemobConversationItem;
import com.belvaza.imnew.widget.ConversationListItemWidget;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The chat list. Item 0 is always the menu row (friends, groups, school directory); the
 * conversations follow, the latest first: the stored ones (MessageInfo) and the IM ones
 * (ConversationItem, drawn by ConversationListItemWidget). Each stored conversation row has a
 * "···" button that opens its menu, a "删除" button that asks the action listener to delete the
 * conversation.
 */
public class ChatListAdapter extends BaseAdapter {

    /** Taps on the menu row. */
    public interface OnMenuClickListener {
        void openFriendList();

        void openGroupList();

        void onOtherAction();
    }

    /** Actions on a conversation row. */
    public interface OnMessageActionListener {
        void onMessageDeleted(int position, MessageInfo messageInfo);

        void showToast(String message);
    }

    /**
     * View type ids must stay within 0 to getViewTypeCount()-1, that is 0 to 2, because ListView
     * uses them as indexes into its recycle bins.
     */
    private static final int TYPE_MENU = 0;
    private static final int TYPE_CHAT = 1;
    private static final int TYPE_CONVERSATION = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /** Item 0 is the menu row's placeholder. */
    private final List<Object> items = new ArrayList<Object>();
    /**
     * Positions whose stored-row menu, the delete button, is open; the "···" handler keeps at most
     * one position here.
     */
    private final Set<Integer> openedMenus = new HashSet<Integer>();
    private OnMenuClickListener menuListener;
    private OnMessageActionListener actionListener;
    private ConversationListItemWidget.ActionListener conversationListener;
    /**
     * The backing lists are the source of truth; items is rebuilt from them, so an edit must reach
     * these lists to survive the next rebuild.
     */
    private final List<MessageInfo> messages = new ArrayList<MessageInfo>();
    private final List<ConversationItem> conversations = new ArrayList<ConversationItem>();

    public ChatListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The placeholder only holds position 0; getView draws the menu row from the position
        // alone and never reads it.
        items.add(new MessageInfo());
    }

    /** Replaces the stored conversations; null leaves none. */
    public void setData(List<MessageInfo> messages) {
        // Cleared and refilled rather than reassigned: the field is final, and the caller's list
        // is not kept.
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        rebuild();
    }

    /** Replaces the IM conversations. */
    public void setConversations(List<ConversationItem> conversations) {
        this.conversations.clear();
        // The list must not be null, or addAll throws.
        this.conversations.addAll(conversations);
        rebuild();
    }

    public void setOnConversationActionListener(ConversationListItemWidget.ActionListener listener) {
        this.conversationListener = listener;
    }

    /** When the row was last active (ms). */
    private static long timeOf(Object row) {
        if (row instanceof MessageInfo) {
            // A missing send time counts as 0, so such rows sort after every dated one.
            return ((MessageInfo) row).getSendTime() == null ? 0 : ((MessageInfo) row).getSendTime().getTime();
        }
        // Any row that is not a MessageInfo is a ConversationItem, since rebuild only ever adds
        // these two types.
        ConversationItem item = (ConversationItem) row;
        return item.getLastMessage() == null ? 0 : item.getLastMessage().getTime();
    }

    /**
     * The menu row, then both kinds of conversation, the latest first. The customer-service chat
     * shows once: as its stored row when it has one.
     */
    private void rebuild() {
        // The placeholder is set aside so the clear below keeps it.
        Object menu = items.get(0);
        List<Object> rows = new ArrayList<Object>();
        for (ConversationItem item : conversations) {
            // An Easemob conversation is skipped only when isStored finds a non-group stored chat
            // with the same user id; all other IM conversations stay. Example: a stored chat with
            // user "u1" and an Easemob conversation "u1" leave only the stored row.
            if (!(item instanceof EasemobConversationItem && isStored(item.getIdentify()))) {
                rows.add(item);
            }
        }
        rows.addAll(messages);
        Collections.sort(rows, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Comparing b before a gives descending order, so a row at 2000 ms sorts above one
                // at 1000 ms. Collections.sort is stable, so equal times keep merge order: IM rows
                // before stored ones.
                return Long.compare(timeOf(b), timeOf(a));
            }
        });
        items.clear();
        items.add(menu);
        items.addAll(rows);
        // Open menus are keyed by position, and positions have just changed, so every menu is
        // closed.
        openedMenus.clear();
        notifyDataSetChanged();
    }

    /**
     * A linear scan run once per IM conversation, so rebuild costs conversations times messages.
     */
    private boolean isStored(String userId) {
        for (MessageInfo info : messages) {
            if (!info.isGroup() && userId.equals(info.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public void setOnMenuStateListener(OnMenuClickListener listener) {
        this.menuListener = listener;
    }

    public void setOnChatMsgOptionListener(OnMessageActionListener listener) {
        this.actionListener = listener;
    }

    /** The items, the menu row's placeholder first. */
    public List<Object> getItems() {
        // Returns the live list, not a copy; changes made through it skip rebuild and
        // notifyDataSetChanged.
        return items;
    }

    public void removeItem(int position) {
        // Position 0, the menu row, is never removed, and out-of-range positions are ignored.
        if (position > 0 && position < items.size()) {
            // The item is removed from both backing lists (only the one that holds it changes), so
            // a later rebuild does not bring it back.
            messages.remove(items.get(position));
            conversations.remove(items.get(position));
            // There is no notifyDataSetChanged here; the caller has to trigger the redraw.
            items.remove(position);
            openedMenus.clear();
        }
    }

    public boolean isMenuOpened(int position) {
        return openedMenus.contains(position);
    }

    public void closeMenu(int position) {
        // The int is boxed for Set.remove, and the list redraws only if that menu was open.
        if (openedMenus.remove(position)) {
            notifyDataSetChanged();
        }
    }

    public void closeMenus() {
        if (!openedMenus.isEmpty()) {
            openedMenus.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the menu row, whatever items holds there.
        if (position == 0) {
            return TYPE_MENU;
        }
        return items.get(position) instanceof ConversationItem ? TYPE_CONVERSATION : TYPE_CHAT;
    }

    /** The menu row takes no row taps; its own buttons handle them. */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getMenuView(convertView, parent);
        }
        if (items.get(position) instanceof ConversationItem) {
            // A recycled view is reused only if it is already a widget; otherwise a new one is
            // built.
            ConversationListItemWidget widget = convertView instanceof ConversationListItemWidget
                    ? (ConversationListItemWidget) convertView : new ConversationListItemWidget(context);
            // The listener is set before bind on every call, so a recycled widget never keeps an
            // older listener.
            widget.setActionListener(conversationListener);
            widget.bind((ConversationItem) items.get(position));
            return widget;
        }
        View view = convertView;
        // Views recycled here come only from TYPE_CHAT rows, so they already have this layout.
        if (view == null) {
            view = inflater.inflate(R.layout.item_im_chat_list, parent, false);
        }
        // Final copies for the click handlers below, fixed to this bind; a recycled row gets new
        // ones on its next bind.
        final int index = position;
        final MessageInfo info = (MessageInfo) items.get(position);
        ((TextView) view.findViewById(R.id.tvChatName)).setText(
                TextUtils.isEmpty(info.getCharter()) ? info.getUserId() : info.getCharter());
        ((TextView) view.findViewById(R.id.tvChatMsg)).setText(info.getMsg());
        ((TextView) view.findViewById(R.id.tvChatTime)).setText(formatTime(info));
        TextView countView = (TextView) view.findViewById(R.id.tvChatCount);
        countView.setVisibility(info.getCount() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as "99+": 150 shows "99+" and 7 shows "7"; zero or less hides the
        // badge (previous line).
        countView.setText(info.getCount() > 99 ? "99+" : String.valueOf(info.getCount()));

        View deleteView = view.findViewById(R.id.tvChatDelete);
        // The delete button shows only on the row whose menu is open.
        deleteView.setVisibility(isMenuOpened(index) ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Deleting is left to the listener: this adapter removes nothing itself, and
                    // the listener gets the drawn position to pass on to removeItem.
                    actionListener.onMessageDeleted(index, info);
                }
            }
        });
        view.findViewById(R.id.tvChatMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle: a second tap on the open row closes it, while a tap on another row
                // closes the open one and opens this one, so at most one menu is open.
                if (!openedMenus.remove(index)) {
                    openedMenus.clear();
                    openedMenus.add(index);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private View getMenuView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_im_chat_menu, parent, false);
        }
        // Handlers are set on every call and read menuListener at tap time, so a listener set
        // later still gets the taps.
        view.findViewById(R.id.tvMenuFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.openFriendList();
                }
            }
        });
        view.findViewById(R.id.tvMenuGroups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.openGroupList();
                }
            }
        });
        view.findViewById(R.id.tvMenuCatalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onOtherAction();
                }
            }
        });
        return view;
    }

    /** "HH:mm" for today, "MM-dd" otherwise. */
    private String formatTime(MessageInfo info) {
        if (info.getSendTime() == null) {
            return "";
        }
        long time = info.getSendTime().getTime();
        // isToday checks the device's current day: a message from 09:05 today shows "09:05", and
        // an older one shows its month and day as MM-dd.
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        // A new formatter is built per row, and it uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(info.getSendTime());
    }
}
