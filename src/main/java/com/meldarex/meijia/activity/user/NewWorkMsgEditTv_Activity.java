/*
 * Lets the user edit one text value: onCreate reads the "title" and "content" extras, initViews
 * shows them with the cursor placed after the text, and save hands the edited text back to the
 * caller under "content" with RESULT_OK. Text that StringUtils.isEmpty rejects is refused with a
 * toast and the screen stays open.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

public class NewWorkMsgEditTv_Activity extends BaseActivity implements
        View.OnClickListener {

    private String title;
    private String content;
    private ClearEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmsg);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title);
        editText = (ClearEditText) findViewById(R.id.etmsg);
        tv.setText(title);
        editText.setText(content);
        // move the cursor to the end of the text
        CharSequence etext = editText.getText();
        // Selection works only on a Spannable; the check guards the cast, and without it the
        // cursor would stay wherever setText left it.
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            // Finishing without setResult means the caller receives RESULT_CANCELED and keeps its
            // old value.
            finish();
            break;
        case R.id.save:
            // This local shadows the field, so the result holds the edited text, not the value
            // passed in.
            String content = editText.getText().toString();
            if (!StringUtils.isEmpty(content)) {
                returnContent(content);
            } else {
                BdToastUtil.show("不能为空");
            }
            break;

        default:
            break;
        }

    }

    /**
     * setResult must come before finish, or the caller's onActivityResult would not see RESULT_OK
     * or the "content" extra.
     */
    private void returnContent(String content) {
        Intent data = new Intent();
        data.putExtra("content", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
