/*
 * Shows a single text field whose title, preset value, hint, unit label, input type, maximum
 * length, height and character counter are all configured through intent extras keyed by
 * TextParmeters. initData has to read those extras before initView applies them to the views. The
 * Save button is enabled only while the field is non-empty, and Save or the keyboard's action key
 * ends the screen with RESULT_OK and the trimmed text under TEXT_VALUE; the header's code 0 click
 * closes it with no result.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.utils.ScreenUtil;

/**
 * 填写输入
 */
public class TextEnterActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, View.OnClickListener {

    /**
     * Extra keys shared by the caller and this screen; TEXT_VALUE names both the incoming preset
     * text and the returned text.
     */
    public class TextParmeters {
        public static final String TEXT_TITLE = "title";
        public static final String TEXT_VALUE = "value";
        public static final String TEXT_HINT = "hint";
        public static final String TEXT_UNIT = "unit";
        public static final String TEXT_TYPE = "type";
        public static final String TEXT_LENGTH = "length";
        public static final String TEXT_HEIGHT = "height";
        public static final String TEXT_NUMBER_V = "dis";
    }

    private CustomHeadLayout mLayout;
    private ClearEditText mEt_Value;
    private Button mBtn_Save;
    private TextView mTv_Number;
    private TextView mTv_Unit;

    private String mStrTitle;
    private String mStrValue;
    private String mStrHint;
    private String mStrUnit;
    private int mIntType;
    private int mIntLength;
    private int mIntHeight;
    private boolean mIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_enter;
    }

    @Override
    protected void initView() {
        mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle(mStrTitle, false);
        mLayout.setOnClickListener(true, false, false, false, false);
        mLayout.setCustomClickListener(this);

        mTv_Number = (TextView) findViewById(R.id.tv_number);
        mTv_Unit = (TextView) findViewById(R.id.tv_unit);
        mBtn_Save = (Button) findViewById(R.id.btn_save);
        mBtn_Save.setOnClickListener(this);
        // Save starts disabled; the text watcher added below enables it once the field has text.
        mBtn_Save.setEnabled(false);

        mEt_Value = (ClearEditText) findViewById(R.id.et_value);
        mEt_Value.setOnEditorActionListener(onEditorActionListener);
        mEt_Value.addTextChangedListener(new editTvChange());
        mEt_Value.setHint(mStrHint);

        if (!TextUtils.isEmpty(mStrValue)) {
            // Because the watcher is already attached, setting a preset value here triggers
            // afterTextChanged, which enables Save and refreshes the counter.
            mEt_Value.setText(mStrValue);
        }

        mEt_Value.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Zero means the extra was absent, and the layout's own input type, length limit and
        // height are kept; a length of 20, for example, caps input at 20 characters.
        if (mIntType != 0) {
            mEt_Value.setInputType(mIntType);
        }

        if (mIntLength != 0) {
            mEt_Value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mIntLength)});
        }

        if (mIntHeight != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEt_Value.getLayoutParams();
            // The height extra is in dp and converted to pixels; a field given a height becomes a
            // multi-line, top-aligned editor.
            params.height = ScreenUtil.dip2px(this, mIntHeight);
            mEt_Value.setLineSpacing(5F, 1f);
            mEt_Value.setGravity(Gravity.TOP);
            mEt_Value.setPadding(5, 5, 5, 5);
            mEt_Value.setSingleLine(false);
        }
        CharSequence text = mEt_Value.getText();
        // Moves the cursor to the end of any preset text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        // The counter is shown only when TEXT_NUMBER_V is true, but afterTextChanged keeps
        // updating its text either way.
        if (mIsShow) {
            setNumber(mEt_Value.length());
            mTv_Number.setVisibility(View.VISIBLE);
        } else {
            mTv_Number.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mStrUnit)) {
            mTv_Unit.setText(mStrUnit);
            mTv_Unit.setVisibility(View.VISIBLE);
        } else {
            mTv_Unit.setVisibility(View.GONE);
        }

        BdUtil.showSoftInput(this, mEt_Value);
    }

    @Override
    protected void initData() {
        mStrTitle = getIntent().getStringExtra(TextParmeters.TEXT_TITLE);
        mStrValue = getIntent().getStringExtra(TextParmeters.TEXT_VALUE);
        mStrHint = getIntent().getStringExtra(TextParmeters.TEXT_HINT);
        mStrUnit = getIntent().getStringExtra(TextParmeters.TEXT_UNIT);
        mIntType = getIntent().getIntExtra(TextParmeters.TEXT_TYPE, 0);
        mIntLength = getIntent().getIntExtra(TextParmeters.TEXT_LENGTH, 0);
        mIntHeight = getIntent().getIntExtra(TextParmeters.TEXT_HEIGHT, 0);
        mIsShow = getIntent().getBooleanExtra(TextParmeters.TEXT_NUMBER_V, false);

    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            case 0:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                onResult();
                break;
        }
    }

    private void setNumber(long leng) {
        // Formats the count against the limit, e.g. 12 characters with a limit of 30 gives (12
        // /30).
        mTv_Number.setText("(" + leng + " /" + mIntLength + ")");
    }

    class editTvChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = mEt_Value.getText().toString();
            setNumber(value.length());
            // Empty text greys out and disables Save, so the button cannot submit an empty value.
            if (StringUtils.isEmpty(value)) {
                mBtn_Save.setTextColor(getResources().getColor(R.color.btnColor));
                mBtn_Save.setBackgroundResource(R.drawable.button_disabled);
                mBtn_Save.setEnabled(false);
            } else {
                mBtn_Save.setTextColor(getResources().getColor(R.color.White));
                mBtn_Save.setBackgroundResource(R.drawable.selector_btn_login);
                mBtn_Save.setEnabled(true);
            }
        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done, send, next, search or an Enter key press submits the same way Save does; the
            // listener returns true for every action, so the editor never handles them itself.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                onResult();
            }
            return true;
        }
    };

    private void onResult() {
        Intent data = new Intent();
        // Surrounding whitespace is trimmed, so input of " abc " comes back to the caller as abc.
        data.putExtra(TextParmeters.TEXT_VALUE, mEt_Value.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including after onResult
        // finishes it.
        BdUtil.hideSoftInput(this, mEt_Value);
    }

}
