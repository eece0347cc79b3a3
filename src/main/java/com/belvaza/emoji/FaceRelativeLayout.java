package com.belvaza.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The emoji panel under an input box: a row of emoji; a tap puts the emoji into the input at its
 * cursor. Whoever shows or hides the panel (e.g. the keyboard/panel switch of
 * KeyboardPanelHelper), the toggle listener hears whether it is now visible.
 */
public class FaceRelativeLayout extends RelativeLayout {

    /** Told each time the panel is shown or hidden. */
    public interface OnFacePanelToggleListener {
        void onFacePanelToggled(boolean visible);
    }

    private static final String[] FACES = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE2D",
            "\uD83D\uDC4D", "\uD83D\uDE4F", "\uD83C\uDF89", "\u2764"};

    private EditText editText;
    private OnFacePanelToggleListener toggleListener;
    private TextView deleteItem;

    public FaceRelativeLayout(Context context) {
        super(context);
        addFaces(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFaces(context);
    }

    private void addFaces(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final String face : FACES) {
            TextView item = new TextView(context);
            item.setText(face);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        int start = Math.max(editText.getSelectionStart(), 0);
                        editText.getText().insert(start, face);
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        deleteItem = new TextView(context);
        deleteItem.setText("\u232B");
        deleteItem.setTextSize(24);
        deleteItem.setGravity(Gravity.CENTER);
        row.addView(deleteItem, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setFaceToggleListener(OnFacePanelToggleListener listener) {
        this.toggleListener = listener;
    }

    /** Hears the panel's delete key. */
    public void setFaceDeleteListener(View.OnClickListener listener) {
        deleteItem.setOnClickListener(listener);
    }

    /** Told when the panel is opened with the emoji button (the chat keeps its last row in view). */
    public interface KeyboardListener {
        void onPanelShown();
    }

    private KeyboardListener keyboardListener;

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    /** The button that opens and closes the panel. */
    public void setEmojiButton(View emojiButton) {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = getVisibility() != VISIBLE;
                setVisibility(show ? VISIBLE : GONE);
                if (show && keyboardListener != null) {
                    keyboardListener.onPanelShown();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (toggleListener != null && wasVisible != (visibility == VISIBLE)) {
            toggleListener.onFacePanelToggled(visibility == VISIBLE);
        }
    }
}
