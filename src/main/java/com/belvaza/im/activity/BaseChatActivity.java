/*
 * Connects a chat input box to an emoji panel for subclasses. onCreate first calls initChatViews
 * so the subclass can assign the input, panel and button fields. Only when both the input and the
 * panel are set does it link them, cap the text length, attach the text, toggle and delete
 * listeners, and hide the panel. While the panel is visible, a back-key press hides it and
 * consumes the event instead of passing it on.
 */
package com.belvaza.im.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils;

public abstract class BaseChatActivity extends AppBaseActivity {

    protected FaceRelativeLayout faceLayout;

    protected EditText inputEditText;
    protected ImageButton faceButton;

    /**
     * description：聊天信息最大长度
     */
    int maxLength = 140;
    private InputFilter[] filters;

    protected abstract void initChatViews();//由子类初始化输入框与表情布局

    @Override
    protected void onCreate() {
        // This must run before the null check below, because the check only sees fields that the
        // subclass assigns in this call.
        initChatViews();
        if (inputEditText != null && faceLayout != null) {
            faceLayout.setEditText(inputEditText);
            faceLayout.setEmojiButton(faceButton);
            // 长度限定
            filters = new InputFilter[]{new LengthFilter(maxLength)};
            inputEditText.setFilters(filters);

            inputEditText.addTextChangedListener(new InputTextWatcher(this));
            faceLayout.setFaceToggleListener(new FaceToggleListener(this));
            faceLayout.setFaceDeleteListener(
                    new FaceDeleteListener(this));
            faceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // 返回键按下时，若表情布局正在显示则先将其隐藏
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout
                    .setVisibility(View.GONE);
            result = true;// 取消事件传递
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void onInputSetup(){

    }

    public static class LengthFilter implements InputFilter {
        private final int maxLength;

        public LengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // Room left equals the maximum minus the text that survives the replacement. For
            // example, with a maximum of 140, 138 characters present and nothing selected, typing
            // 5 characters gives keep = 140 - 138 = 2, so only the first 2 are inserted.
            int keep = maxLength - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Under the InputFilter contract, null means the input is accepted unchanged.
                return null; // keep original
            } else {
                // keep now becomes an end index into source instead of a count.
                keep += start;
                // This stops the cut from splitting a surrogate pair. If the last kept char is a
                // high surrogate it is dropped, and when that leaves nothing, empty text is
                // returned with no toast.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                // The toast appears only when input is cut short. Input rejected outright by the
                // keep <= 0 branch is dropped silently.
                ToastUtils.show(SystemApplication.getInstance(),"超过最大字数限制啦");
                return source.subSequence(start, keep);
            }
        }
    }


}
