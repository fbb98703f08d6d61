/*
 * Edits one text value for a caller. It shows the title and content passed in the intent and
 * places the cursor after the existing text. On save it returns the edited text as the "content"
 * extra with RESULT_OK, and it rejects empty input. Back finishes without setting a result.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

public class NewWorkMsgEditNum_Activity extends BaseActivity implements
        OnClickListener {
    private String title;
    private String content;
    private ClearEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmsg_num);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView tvtitle = (TextView) findViewById(R.id.title);
        tvtitle.setText(title);
        findViewById(R.id.save).setOnClickListener(this);
        editText = (ClearEditText) findViewById(R.id.etmsg);

        tvtitle.setText(title);
        editText.setText(content);
        CharSequence text = editText.getText();
        // The cursor is moved to the end only when the text is Spannable, because
        // Selection.setSelection needs a Spannable.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        case R.id.save:
            String newContent = editText.getText().toString();
            // Empty input gets a toast and the screen stays open; StringUtils.isEmpty decides what
            // counts as empty.
            if (StringUtils.isEmpty(newContent)) {
                BdToastUtil.show("不能为空");
                return;
            }
            saveContent(newContent);

            break;

        default:
            break;
        }
    }

    /**
     * Returns the text under the same "content" key that the incoming intent used, then closes.
     */
    private void saveContent(String content) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
