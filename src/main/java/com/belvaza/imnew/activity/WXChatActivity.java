/*
 * Runs a one-to-one or group chat screen. The intent's userId and type choose the partner and the
 * mode: 0 is one-to-one, and 1 is a group chat, which adds a menu button. The id "66" counts as a
 * service account and gets a KefuChatPresenter backed by a Hyphenate conversation; any other id
 * gets a ChatPresenter. The activity sends text and images through the presenter, which calls back
 * through the ChatView methods to append messages, prepend history, show a draft or refresh the
 * list. On pause the draft is saved and messages are marked read, and the path of an image being
 * captured survives recreation through the saved state.
 */
package com.belvaza.imnew.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.drarara.fjykt.R;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.imnew.HxChatMessageHandler;
import com.belvaza.imnew.WelcomeMessageHelper;
import com.belvaza.imnew.adapter.ChatMessageAdapter;
import com.belvaza.imnew.friend.ChatContract;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.im.DraftItem;
import com.belvaza.imnew.model.im.ImageMessage;
import com.belvaza.imnew.model.kefu.EasemobMessageItem;
import com.belvaza.imnew.view.ChatMessageListener;
import com.belvaza.imnew.view.ChatView;
import com.belvaza.permissions.utils.PermissionsUtil;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.ImageUrlResolver;
import com.zz.it.kefu_huanxin.KefuConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXChatActivity extends BaseActivity implements View.OnClickListener, ChatView {
    /**
     * The partner or group id from the intent. The value "66" switches every send path to
     * EasemobMessageItem.
     */
    String userId;

    /**
     * 0 means one-to-one, 1 means group, and -1 means the intent carried no type. Only 1 changes
     * the layout.
     */
    private int chatType;

    private TitleView titleView;

    ListView chatListView;
    protected Button sendButton;
    protected EditText inputEdit;
    protected ImageButton emojiButton;
    protected ImageButton picButton;
    protected FaceRelativeLayout keyboardContainer;

    private ApplicationPreference preference;

    /**
     * The adapter's backing list. The ChatView callbacks change it first and then notify the
     * adapter, and every message in it is linked to the one before.
     */
    List<ChatMessage2> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;

    ChatContract chatPresenter;

    /**
     * Distinct request codes let onActivityResult tell a gallery pick from a camera capture.
     */
    static final int REQUEST_PICK_IMAGE = 0x3;
    private static final int REQUEST_CAPTURE_IMAGE = 0x4;

    protected final String[] pickOptions = {"选择本地图片", "拍照"};
    /**
     * The path of the image about to be sent. It is set by a gallery pick or just before the
     * camera starts, and it is kept in the saved state because the camera result can arrive in a
     * recreated activity.
     */
    private String pendingImagePath;

    private static List<ChatMessageListener> cachedMessages;
    private Conversation conversation;
    private WelcomeMessageHelper welcomeHelper;

    private static CommonDialog loadingDialog;

    /**
     * Opens a one-to-one chat (type 0) from any context.
     */
    public static void start(final Context context, final String userId) {
        Intent intent = new Intent(context, WXChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens a group chat (type 1). In a group chat the title bar shows the menu button.
     */
    public static void startGroupChat(final Context context, final String userId) {
        Intent intent = new Intent(context, WXChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", 1);
        AppLog.log("群组聊天id" + userId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as start but returns the intent, so the caller decides how to launch
     * it.
     */
    public static Intent createChatIntent(final Context context, final String userId) {
        Intent intent = new Intent(context, WXChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", 0);
        return intent;
    }

    private void initViews() {
        titleView = (TitleView) findView(R.id.titleView);
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new TitleBackListener(this));
        if (chatType == 1) {
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            titleView.getRightImage().setVisibility(View.VISIBLE);
            titleView.getRightImage().setImageResource(R.drawable.icon_cgroup_menu);
            titleView.getRightLayout().setOnClickListener(new MenuClickListener(this));
        } else if (chatType == 0) {
        }
        picButton = (ImageButton) findView(R.id.bottom_pic_onclick);
        picButton.setOnClickListener(this);
        emojiButton = (ImageButton) findView(R.id.bottom_emoji_onclick);
        sendButton = (Button) findView(R.id.btnSendContent);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText) findView(R.id.bbs_note_post_edit);
        keyboardContainer = (FaceRelativeLayout) findView(R.id.layout_keyboard_container);
        keyboardContainer.setEditText(inputEdit);
        keyboardContainer.setEmojiButton(emojiButton);
        keyboardContainer.setKeyboardListener(new KeyboardListener(this));

        // The emoji and keyboard panel starts hidden. onKeyDown hides it again when back is
        // pressed.
        keyboardContainer.setVisibility(View.GONE);

        chatListView = (ListView) findView(R.id.chatListView);
        // TRANSCRIPT_MODE_NORMAL scrolls to new rows only when the list is already at the bottom,
        // so reading older history is not interrupted.
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        chatListView.setOnTouchListener(new ListTouchListener(this));
        chatListView.setOnScrollListener(new ListScrollListener(this));
    }

    private void showPickImageDialog() {
        new AlertDialog.Builder(this).setTitle("图片选择").setItems(pickOptions, new PickOptionListener(this)).setNegativeButton("取消", new CancelPickListener(this)).show();
    }

    private boolean isServiceAccount() {
        return "66".equals(userId);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            loadImageFromUri(uri);
                        }
                    }
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    // The camera writes to pendingImagePath. The image is sent only if that file
                    // now exists, so a capture that saved nothing sends nothing.
                    if (ImageUrlResolver.hasExternalStorage()) {
                        if (new File(pendingImagePath).exists()) {
                            sendImage();
                        }
                    } else {
                        showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
            }
        }
    }

    /**
     * Turns a picked URI into a file path and sends it. When a cursor is returned, the first row's
     * MediaStore DATA column is used; without a cursor, the URI's own path is tried as a file. A
     * missing file, an empty cursor, or a DATA value that is null or the text "null" shows a toast
     * and sends nothing.
     */
    private void loadImageFromUri(final Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        // cursor为空时
        if (cursor == null) {
            // 选图片后获取路径
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            pendingImagePath = file.getAbsolutePath();
            sendImage();
        } else {
            String pathImage = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
            // The cursor is closed before the checks, so both outcomes release it.
            cursor.close();
            if (pathImage == null || pathImage.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            pendingImagePath = pathImage;
            sendImage();
        }
    }

    /**
     * The timestamped name gives each capture its own file under the temp path, e.g. a clock value
     * of 1234 gives the temp path plus "1234.jpg". The path is stored before the camera starts so
     * onActivityResult can find it.
     */
    final void launchCamera() {
        // 拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pendingImagePath = SystemApplication.getTempPath() + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pendingImagePath)));
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * Starts the camera directly when CAMERA is already granted. Otherwise
     * CameraPermissionCallback receives the outcome of the permission request.
     */
    final void requestCameraAndCapture() {
        if (PermissionsUtil.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            launchCamera();
        } else {
            PermissionsUtil.requestPermissions(this, new CameraPermissionCallback(this), new String[]{"android.permission.CAMERA"});
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_new_activity_chat);
        // Restores the path of a capture that was in progress when the activity was recreated.
        if (savedInstanceState != null) {
            pendingImagePath = savedInstanceState.getString("pendingImagePath");
        }

        userId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("type", -1);
        // initViews reads chatType, so the type must be read first.
        initViews();

        preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        // The adapter shares the messages list, so changes to the list show after the next notify.
        adapter = new ChatMessageAdapter(this, messages);
        chatListView.setAdapter(adapter);

        // The conversation and welcomeHelper must be set before sendWelcomeIfExpired(), which uses
        // both (after start()).
        if (isServiceAccount()) {
            welcomeHelper = WelcomeMessageHelper.create(KefuConfig.TENANT_ID, KefuConfig.SERVICE_IM_NUMBER);
            conversation = ChatClient.getInstance().chatManager().getConversation(KefuConfig.SERVICE_IM_NUMBER);
            chatPresenter = new com.belvaza.imnew.chat.kefu.KefuChatPresenter(this, this);
        } else {
            chatPresenter = new com.belvaza.imnew.chat.presenter.ChatPresenter(this, userId, chatType, getApplicationContext());
        }

        chatPresenter.start();
        // The welcome goes out once the presenter's receiver is registered, so the chat shows it.
        if (isServiceAccount()) {
            sendWelcomeIfExpired(conversation, preference.getHuanxinWelcome());
        }
    }


    /**
     * Sends the welcome when the conversation has no messages yet, or when its last message is at
     * least WELCOME_INTERVAL milliseconds old. Because the test is >=, a gap of exactly
     * WELCOME_INTERVAL also triggers it.
     */
    private void sendWelcomeIfExpired(Conversation conversation, String welcome) {
        if (conversation.getLastMessage() == null) {
            broadcastWelcomeMessage(welcome);
        } else if (System.currentTimeMillis() - conversation.getLastMessage().getMsgTime() >= KefuConfig.WELCOME_INTERVAL) {
            broadcastWelcomeMessage(welcome);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps pendingImagePath so a camera result can still be sent after the activity is
        // recreated.
        outState.putString("pendingImagePath", pendingImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.stop();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // With the emoji panel open, back closes the panel and consumes the key instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyboardContainer.getVisibility() == View.VISIBLE) {
                keyboardContainer.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Non-empty input is stored as a draft, and empty input clears any stored draft by passing
        // null.
        if (inputEdit.getText().length() > 0) {
            DraftItem draft = new DraftItem(inputEdit.getText().toString());
            chatPresenter.saveDraft(draft);
        } else {
            chatPresenter.saveDraft(null);
        }

        // RefreshEvent observers are notified only after the draft is stored, and then this chat's
        // messages are marked read.
        RefreshEvent.getInstance().onRefresh();
        chatPresenter.readMessages();
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is taken from the presenter on every resume.
        titleView.setTitle(chatPresenter.getTitle());
    }

    /**
     * Parses the stored welcome JSON, lets welcomeHelper build a Hyphenate Message from it and
     * broadcasts that message under ACTION_HX_CHAT. Malformed JSON is only printed, and a null
     * message sends nothing. welcomeHelper is set only for the service account, which is also the
     * only path that reaches this method.
     */
    private void broadcastWelcomeMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Message message = welcomeHelper.createMessage(object);
            if (message != null) {
                Intent intent = new Intent();
                intent.putExtra("msg", message);
                intent.setAction(HxChatMessageHandler.ACTION_HX_CHAT);
                sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllMessage() {
        // Empties the backing list without notifying the adapter, so the list appears empty only
        // after the next notify.
        messages.clear();
    }

    @Override
    public void onSendMessageFail(int code, String desc, ChatMessage2 message) {
        // The refresh lets the failed message's row redraw. Only code 90012 also shows a toast.
        adapter.notifyDataSetChanged();
        if (code == 90012) {
            showToast("对方没有注册示例校园应用账户或使用低版本示例校园应用");
        }
    }

    /**
     * Wraps pendingImagePath in the message type of the chat's backend and passes it to the
     * presenter. A pick or a capture must already have set the path.
     */
    @Override
    public void sendImage() {
        ChatMessage2 message2;
        if (isServiceAccount()) {
            message2 = EasemobMessageItem.createImageMessage(pendingImagePath);
        } else {
            message2 = new ImageMessage(pendingImagePath, true);
        }
        chatPresenter.sendMessage(message2);
    }

    @Override
    public void sendPhoto() {

    }

    /**
     * Empty input sends nothing. Chats other than the service account send the text as a
     * DraftItem, and the input is cleared only after the message has been passed to the presenter.
     */
    @Override
    public void sendText() {
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            ChatMessage2 chatMessage;
            if (isServiceAccount()) {
                chatMessage = EasemobMessageItem.createTextMessage(inputEdit.getText().toString());
            } else {
                chatMessage = new DraftItem(inputEdit.getText().toString());
            }
            chatPresenter.sendMessage(chatMessage);
            inputEdit.setText("");
        }
    }

    @Override
    public void sendFile() {


    }

    @Override
    public void sendVideo() {

    }

    @Override
    public void startSendVoice() {
    }

    /**
     * Wraps a ready Hyphenate message and sends it through whichever presenter is active.
     */
    public void sendHuanxinMessage(Message message) {
        EasemobMessageItem item = new EasemobMessageItem(message);
        chatPresenter.sendMessage(item);
    }

    @Override
    public void endSendVoice() {
    }

    /**
     * A null message only redraws the list. Otherwise the message is linked to the current last
     * message (or to null when the list is empty), appended, and the list jumps to the last row.
     * For example, with 5 messages the new one links to index 4, and row 5 is selected.
     */
    @Override
    public void showMessage(ChatMessage2 message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {


            if (messages.size() == 0) {
                message.setPreviousMessage(null);
            } else {
                ChatMessage2 last = messages.get(messages.size() - 1);
                message.setPreviousMessage(last);
            }
            messages.add(message);
            adapter.notifyDataSetChanged();
            chatListView.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void cancelSendVoice() {
    }

    @Override
    public void showNewMessage(ChatMessage2 message) {
        showMessage(message);
    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the draft's text straight into the input, so the draft passed in must not be null.
     */
    @Override
    public void showDraft(ChatMessage2 draft2) {
        inputEdit.setText(draft2.getText());
    }

    /**
     * An older batch is prepended at index 0, and previous-message links are set inside the
     * batch and from the former first message to the batch's last. Selecting count keeps the
     * former first message in view: with 20 added, row 20 is the
     * old top row.
     */
    @Override
    public void showMessages(List<ChatMessage2> newMessages) {
        AppLog.log("新增消息数量：" + newMessages.size());
        messages.addAll(0, newMessages);

        int count = 0;
        for (int i = 0; i < newMessages.size(); i++) {
            ChatMessage2 cur = newMessages.get(i);
            if (i == 0) {
                cur.setPreviousMessage(null);
            } else {
                cur.setPreviousMessage(newMessages.get(i - 1));
            }
            count++;
        }
        // messages.size() > count holds only when the list held messages before this batch. For a
        // first load of 10 into an empty list, size equals count and no link is set.
        if (count > 0 && messages.size() > count) {
            messages.get(count).setPreviousMessage(newMessages.get(count - 1));
        }

        adapter.notifyDataSetChanged();
        chatListView.setSelection(count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendContent: {
                sendText();
                break;
            }
            case R.id.bottom_pic_onclick: {
                showPickImageDialog();
                break;
            }
            default:
                break;
        }

    }
}
