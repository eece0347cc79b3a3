/*
 * Six single-character EditText boxes for a verification code, kept in codeViews and addressed by
 * 1-based number. focusBox is the shared step that enables and focuses one box; initViews enables
 * only the first, each DigitTextWatcher moves focus forward and disables the box just filled, and
 * each DeleteKeyListener steps back by clearing the previous box. isCodeComplete checks that all
 * six hold text, and clearAll returns the widget to its starting state with box 1 focused.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeWidget extends AbsLinearLayout {

    EditText codeBox1, codeBox2, codeBox3, codeBox4, codeBox5, codeBox6;

    public VerificationCodeCallback listener;

    /**
     * Boxes in screen order at list indices 0 to 5; focusBox and the listeners use 1-based
     * numbers, so box n is codeViews.get(n - 1).
     */
    public List<EditText> codeViews;//盛装输入框

    public VerificationCodeWidget(Context context) {
        super(context);
    }

    public VerificationCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_verificationcode;
    }

    /**
     * 焦点处理
     * @param index
     */
    public void focusBox(int index) {
        // Only the box numbered index is touched; an index outside 1 to 6 matches nothing and
        // leaves focus unchanged. Example: focusBox(3) enables and focuses codeBox3, which is
        // codeViews.get(2).
        for (int i = 0; i < codeViews.size(); i++) {
            if (i == index - 1) {
                codeViews.get(i).setEnabled(true);
                codeViews.get(i).requestFocus();
                break;
            }
        }
    }

    /**
     * Whether one of the six boxes holds the focus.
     */
    public boolean isInputFocused() {
        for (EditText box : codeViews) {
            if (box.hasFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Focuses the box being typed into: the first empty one, or the last box when all six are
     * filled (it stays enabled so the code can be corrected).
     */
    public void focusInput() {
        for (int i = 0; i < codeViews.size(); i++) {
            if (codeViews.get(i).getText().length() == 0) {
                focusBox(i + 1);
                return;
            }
        }
        focusBox(codeViews.size());
    }

    public void reset() {
    }

    public void setListener(VerificationCodeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        codeBox1 = (EditText) findViewById(R.id.et1);
        codeBox2 = (EditText) findViewById(R.id.et2);
        codeBox3 = (EditText) findViewById(R.id.et3);
        codeBox4 = (EditText) findViewById(R.id.et4);
        codeBox5 = (EditText) findViewById(R.id.et5);
        codeBox6 = (EditText) findViewById(R.id.et6);
        codeViews = new ArrayList<EditText>();
        codeViews.add(codeBox1);
        codeViews.add(codeBox2);
        codeViews.add(codeBox3);
        codeViews.add(codeBox4);
        codeViews.add(codeBox5);
        codeViews.add(codeBox6);
        // Only the first box starts enabled; the others are enabled one at a time by focusBox as
        // input moves forward.
        codeBox1.setEnabled(true);
        codeBox2.setEnabled(false);
        codeBox3.setEnabled(false);
        codeBox4.setEnabled(false);
        codeBox5.setEnabled(false);
        codeBox6.setEnabled(false);
        bindListeners();
    }

    public boolean isCodeComplete() {
        String code = codeBox1.getText().toString()
                + codeBox2.getText().toString() + codeBox3.getText().toString()
                + codeBox4.getText().toString()
                + codeBox5.getText().toString()
                + codeBox6.getText().toString();
        // True only when each of the six boxes has text; one empty box, say box 6 after typing
        // 12345, gives false.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(codeBox1.getText())
                || TextUtils.isEmpty(codeBox2.getText()) || TextUtils.isEmpty(codeBox3.getText())
                || TextUtils.isEmpty(codeBox4.getText()) || TextUtils.isEmpty(codeBox5.getText())
                || TextUtils.isEmpty(codeBox6.getText())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Boxes 2 to 6 are cleared before box 1. Setting text on boxes 2 to 5 fires their
     * DigitTextWatcher, whose else branch calls focusBox and re-enables the box, so each is
     * disabled again right after; box 1 goes last so it ends enabled, gray and focused.
     */
    public void clearAll() {
        codeBox2.setText("");
        codeBox2.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox2.setEnabled(false);
        codeBox3.setText("");
        codeBox3.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox3.setEnabled(false);
        codeBox4.setText("");
        codeBox4.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox4.setEnabled(false);
        codeBox5.setText("");
        codeBox5.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox5.setEnabled(false);
        codeBox6.setText("");
        codeBox6.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox6.setEnabled(false);
        codeBox1.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        codeBox1.setEnabled(true);
        codeBox1.setText("");
        codeBox1.requestFocus();
    }

    private void bindListeners() {
        codeBox1.setOnClickListener(new CodeBox1ClickListener(this));
        codeBox2.setOnClickListener(new CodeBox2ClickListener(this));
        codeBox3.setOnClickListener(new CodeBox3ClickListener(this));
        codeBox4.setOnClickListener(new CodeBox4ClickListener(this));
        codeBox5.setOnClickListener(new CodeBox5ClickListener(this));
        codeBox6.setOnClickListener(new CodeBox6ClickListener(this));
        codeBox1.setOnFocusChangeListener(new CodeBox1FocusListener(this));
        codeBox2.setOnFocusChangeListener(new CodeBox2FocusListener(this));
        codeBox3.setOnFocusChangeListener(new CodeBox3FocusListener(this));
        codeBox4.setOnFocusChangeListener(new CodeBox4FocusListener(this));
        codeBox5.setOnFocusChangeListener(new CodeBox5FocusListener(this));
        codeBox6.setOnFocusChangeListener(new CodeBox6FocusListener(this));
        // Arguments are (nextIndex, index): box 1 passes focus to box 2, and so on up to box 5;
        // box 6 has its own watcher.
        codeBox1.addTextChangedListener(new DigitTextWatcher(2, 1));
        codeBox2.addTextChangedListener(new DigitTextWatcher(3, 2));
        codeBox3.addTextChangedListener(new DigitTextWatcher(4, 3));
        codeBox4.addTextChangedListener(new DigitTextWatcher(5, 4));
        codeBox5.addTextChangedListener(new DigitTextWatcher(6, 5));
        codeBox6.addTextChangedListener(new LastCodeBoxTextWatcher(this));
        // The index given is the box before this one, so DEL in an empty box 2 steps back to box
        // 1; boxes 1 and 6 use their own key listeners.
        codeBox2.setOnKeyListener(new DeleteKeyListener(1, codeBox2));
        codeBox3.setOnKeyListener(new DeleteKeyListener(2, codeBox3));
        codeBox4.setOnKeyListener(new DeleteKeyListener(3, codeBox4));
        codeBox5.setOnKeyListener(new DeleteKeyListener(4, codeBox5));
        codeBox1.setOnKeyListener(new FirstCodeBoxKeyListener(this));
        codeBox6.setOnKeyListener(new LastCodeBoxKeyListener(this));
    }

    /**
     * 单个 EditText 观察者
     */
    public class DigitTextWatcher implements TextWatcher {
        /**
         * 1-based number of the box this watcher listens to.
         */
        private int index;
        /**
         * 1-based number of the box that receives focus once this one holds a character.
         */
        private int nextIndex;

        public DigitTextWatcher(int nextIndex, int index) {
            this.nextIndex = nextIndex;
            this.index = index;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int startIndex,
                                      int count, int afterCount) {

        }

        @Override
        public void onTextChanged(CharSequence s, int startIndex, int before,
                                  int afterCount) {
            // Exactly one character: underline black, move focus to the next box, then disable
            // this one, so the focus has left before the box becomes disabled. Example: typing 7
            // into box 3 focuses box 4 and disables box 3.
            if (s.toString().length() == 1) {// 当输入长度为一时判断
                codeViews.get(index - 1).setBackgroundResource(
                        R.drawable.basebusiness_shape_verificationcode_line_black);
                codeViews.get(index - 1).setTextColor(getResources().getColor(R.color.black));
                focusBox(nextIndex);//焦点转移
                codeViews.get(index - 1).setEnabled(false);
            } else {
                codeViews.get(index - 1).setBackgroundResource(
                        R.drawable.basebusiness_shape_verificationcode_line_gray);
                focusBox(index);//填空

            }
        }
    }

    public class DeleteKeyListener implements OnKeyListener {

        /**
         * 1-based number of the box before the one this listener is attached to.
         */
        private int index;
        private EditText box;

        public DeleteKeyListener(int index, EditText box) {
            this.index = index;
            this.box = box;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            boolean consumed = false;
            if (KeyEvent.KEYCODE_DEL == keyCode) {// 判断 删除键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Acts only when this box is empty: clears the previous box, which fires its
                    // DigitTextWatcher, enables and focuses it through focusBox, then disables
                    // this box. Example: DEL in empty box 3 empties box 2 and moves there.
                    if ("".equals(box.getText().toString().trim())) {
                        codeViews.get(index - 1).setText("");
                        focusBox(index);
                        box.setEnabled(false);
                    }
                    // Every DEL key-down is consumed, empty box or not, so the EditText does not
                    // run its own deletion for it; key-up and other keys return false.
                    consumed = true;
                }
            }
            return consumed;
        }

    }

    public interface VerificationCodeCallback {
        public void onEditingStarted();

        /**
         * @param phoneNumber
         */
        public void onCodeCompleted(String phoneNumber);

        public void  onEditingFinished();
    }

}
