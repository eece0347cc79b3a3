/*
 * Phone-number input made of a framed EditText and a clear button, inflated from
 * basebusiness_widget_editphone. initViews looks up the three views, caps input at 13 characters
 * and attaches the focus, editor, text and clear-click listeners, each given this widget so they
 * can reach its package-private views and the public listener field. Callers read the number
 * through getPhoneNumber and may style or fill the field with setHighlighted, setPhoneNumber and
 * setClearEnabled.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class EditPhoneWidget extends AbsLinearLayout {

    private static final String TAG = "EditPhoneView";

    FrameLayout backgroundLayout;

    EditText phoneEdit;

    LinearLayout clearLayout;

    boolean pendingFlag = false;

    static int counter = 0;

    /**
     * Public and also set by setListener; the focus listener checks it for null before calling it.
     */
    public EditPhoneCallback listener;

    public EditPhoneWidget(Context context) {
        super(context);
    }

    public EditPhoneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_editphone;
    }

    public void setListener(EditPhoneCallback listener) {
        this.listener = listener;
    }

    /**
     * setText runs the attached text watcher just as typing would, and the 13-character filter
     * also cuts longer input.
     */
    public void setPhoneNumber(String phoneNumber) {
        phoneEdit.setText(phoneNumber);
    }

    public void setHighlighted(boolean highlighted){
        if (highlighted) {
            backgroundLayout
                    .setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
        } else{
            backgroundLayout
                    .setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        }
    }

    @Override
    protected void initViews() {
        backgroundLayout = (FrameLayout) findViewById(R.id.ll_phone_layout);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        clearLayout = (LinearLayout) findViewById(R.id.ll_clear);

        // The limit counts characters, spaces included, so an 11-digit number leaves room for two
        // more.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(13)};
        phoneEdit.setFilters(filters);

        bindListeners();
    }

    private void bindListeners() {
        phoneEdit.setOnEditorActionListener(new EditPhoneEditorListener(this));// 输入完成监听
        phoneEdit.setOnFocusChangeListener(new EditPhoneFocusListener(this));
        phoneEdit
                .addTextChangedListener(new EditPhoneTextWatcher(this));
        clearLayout.setOnClickListener(new EditPhoneClearClickListener(this));
    }

    /**
     * Shows or hides the clear button, for a number filled in by code rather than typed.
     */
    public void setClearEnabled(boolean enabled) {
        clearLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public EditText getPhoneEditText() {
        return phoneEdit;
    }

    /**
     * Trimmed copy of the field, so leading or trailing spaces never reach callers; an empty field
     * gives an empty string.
     */
    public String getPhoneNumber(){
        return phoneEdit.getText().toString().trim();

    }

    public interface EditPhoneCallback {
        public void onEditingStarted();

        /**
         * @param phoneNumber
         */
        public void onPhoneCompleted(String phoneNumber);

        public void  onEditingFinished();
    }

}
