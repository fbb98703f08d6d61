/*
 * Collects a single text value from the user and returns it to the calling activity as a result.
 * The caller configures the screen through the ExtraKeys intent extras, which readIntentExtras
 * copies into fields before initViews applies them to the edit box, counter, unit label and save
 * button. An InputTextWatcher keeps the counter and the save button's enabled state in step with
 * the text. Tapping save, or the editor action that submitValue listens for, ends the screen with
 * RESULT_OK and the trimmed text under VALUE_EXTRA. The head's first button ends the screen
 * without a result.
 */
package com.meldarex.meijia.activity;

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
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class TextEnterActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	/**
	 * Intent keys a caller puts to configure this screen; VALUE_EXTRA also carries the returned
	 * text.
	 */
	public class ExtraKeys {
		public static final String TITLE_EXTRA = "title";
		public static final String VALUE_EXTRA = "value";
		public static final String TYPE_EXTRA = "type";
		public static final String LENGTH_EXTRA = "length";
		public static final String HINT_EXTRA = "hint";
		public static final String UNIT_EXTRA = "unit";
		public static final String HEIGHT_EXTRA = "height";
		public static final String DISABLE_EXTRA = "dis";
	}

	private String title;
	private String value;
	private String hint;
	private String unit;
	private int inputType;
	private int maxLength;
	// 自定义输入框高度(dp)
	private int height;

	private CustomHeadLayout headLayout;
	private ClearEditText editText;
	private TextView numberText;
	private TextView unitText;
	private Button saveButton;
	/**
	 * Set from DISABLE_EXTRA; when true the character counter is shown.
	 */
	private boolean showCount;

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Submits only for IME_ACTION_UNSPECIFIED. Returning false leaves the event to the
			// default editor handling as well.
			if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
				submitValue();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_enter);
		readIntentExtras();
		initViews();
	}

	private void readIntentExtras() {
		title = getIntent().getStringExtra(ExtraKeys.TITLE_EXTRA);
		value = getIntent().getStringExtra(ExtraKeys.VALUE_EXTRA);
		hint = getIntent().getStringExtra(ExtraKeys.HINT_EXTRA);
		unit = getIntent().getStringExtra(ExtraKeys.UNIT_EXTRA);
		// A missing int extra reads as 0, which initViews treats as keeping the layout's own input
		// type, length limit and height.
		inputType = getIntent().getIntExtra(ExtraKeys.TYPE_EXTRA, 0);
		maxLength = getIntent().getIntExtra(ExtraKeys.LENGTH_EXTRA, 0);
		height = getIntent().getIntExtra(ExtraKeys.HEIGHT_EXTRA, 0);
		showCount = getIntent().getBooleanExtra(ExtraKeys.DISABLE_EXTRA, false);
	}

	private void initViews() {
		headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle(title, false);
		headLayout.setButtonsVisible(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		numberText = (TextView) findViewById(R.id.tv_number);
		unitText = (TextView) findViewById(R.id.tv_unit);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		saveButton.setEnabled(false);
		editText = (ClearEditText) findViewById(R.id.et_value);
		editText.setOnEditorActionListener(editorActionListener);
		// The watcher is attached before the preset value is set, so the setText below runs
		// afterTextChanged and enables save when a value was passed in.
		editText.addTextChangedListener(new InputTextWatcher());
		editText.setHint(hint);

		if (!TextUtils.isEmpty(value))
			editText.setText(value);

		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		if (inputType != 0)
			editText.setInputType(inputType);

		if (maxLength != 0)
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });

		if (height != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText
					.getLayoutParams();
			// The height arrives in dp and is converted to pixels. A custom height also switches
			// the field to multi-line, top-aligned text.
			params.height = DensityUtil.dip2px(this, height);
			editText.setLineSpacing(5, 1);
			editText.setGravity(Gravity.TOP);
			editText.setPadding(5, 5, 5, 5);
			editText.setSingleLine(false);
		}

		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Puts the cursor after any preset value, so typing appends to it.
			Selection.setSelection(spanText, text.length());
		}

		if (showCount) {
			updateCount(editText.length());
			numberText.setVisibility(View.VISIBLE);
		} else {
			numberText.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(unit)) {
			unitText.setText(unit);
			unitText.setVisibility(View.VISIBLE);
		} else {
			unitText.setVisibility(View.GONE);
		}

		NetworkUtils.showSoftInput(this, editText);
	}

	private void updateCount(long count) {
		// For example, 5 characters with maxLength 20 shows "(5 /20)". With no length extra, the
		// limit shows as 0.
		numberText.setText("(" + count + " /" + maxLength + ")");
	}

	final void submitValue() {
		Intent intent = new Intent();
		// Leading and trailing spaces are dropped from the returned value.
		intent.putExtra(ExtraKeys.VALUE_EXTRA, editText.getText().toString()
				.trim());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onHeadClick(int index) {
		switch (index) {
		// Index 0 finishes without setResult, so the caller receives the default cancelled result.
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_save:
			submitValue();
			break;
		}
	}

	class InputTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String value = editText.getText().toString();
			updateCount(value.length());
			// Empty text greys out and disables save; any other text restores the active look and
			// enables it.
			if (StringUtils.isEmpty(value)) {
				saveButton.setTextColor(getResources().getColor(
						R.color.btnColor));
				saveButton.setBackgroundResource(R.drawable.button_disabled);
				saveButton.setEnabled(false);
			} else {
				saveButton.setTextColor(getResources().getColor(R.color.White));
				saveButton
						.setBackgroundResource(R.drawable.selector_btn_login);
				saveButton.setEnabled(true);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground.
		NetworkUtils.hideSoftInput(this, editText);
	}
}
