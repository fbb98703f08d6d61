/*
 * When the SMS provider reports a change, queries the inbox bodies newest first, takes the first
 * 4- to 6-digit run in the latest body, and writes it into the code field on the UI thread. The
 * caller registers and unregisters the observer with a content resolver. The activity supplies the
 * resolver and the UI thread.
 */
package com.meldarex.meijia.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码监听：注册在短信库(content://sms/)上，收到新短信时从收件箱最新一条里
 * 取出验证码(4-6 位数字)，填入验证码输入框
 */
public class SmsContentObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds forbid a neighbouring digit: in "code 123456, order 12345678" the match is
     * 123456, and 12345678 yields nothing because no 4–6 digit window in it is bounded by
     * non-digits.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final Activity activity;
    private final EditText codeEdit;

    public SmsContentObserver(Handler handler, Activity activity, EditText codeEdit) {
        super(handler);
        this.activity = activity;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = activity.getContentResolver().query(SMS_INBOX,
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body != null) {
                    Matcher matcher = CODE_PATTERN.matcher(body);
                    if (matcher.find()) {
                        final String code = matcher.group();
                        // onChange runs on the Handler's thread, which need not be the main
                        // thread, so the EditText is updated through runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                codeEdit.setText(code);
                                // Places the cursor after the last digit of the filled code.
                                codeEdit.setSelection(code.length());
                            }
                        });
                    }
                }
            }
        } finally {
            // The finally block closes the cursor even when reading a column throws.
            cursor.close();
        }
    }
}
