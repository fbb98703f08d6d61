/*
 * Lets the user set a count for each room type and hands the counts back to the caller. The list
 * comes from the starting intent under KEY_BASE or, when that is missing or empty, from five
 * built-in defaults; each XBeanStyle's id field holds its count. addTypeView builds one row per
 * entry whose plus button, minus button and text field all write into that entry, and setSumBtn
 * enables the buttons by the 0 and 99 bounds. Submitting returns the whole list under KEY_BASE
 * with RESULT_OK, while the header's back action finishes without a result.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.bean.XBeanStyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReserveTypeActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, View.OnClickListener {
    public static final String KEY_BASE = "base";
    private LinearLayout mLlyContent;
    private List<XBeanStyle> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read before initView and read again below only if it came back null or
        // empty; the null guard gives initOtherData a list it can clear and fill.
        initData();
        initView();
        if (mList == null || mList.size() == 0) {
            initData();
            if (mList == null) {
                mList = new ArrayList<>();
            }
            initOtherData();
        }
        addTypeView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_type;
    }

    @Override
    protected void initView() {
        CustomHeadLayout mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("我的房型", false);
        mLayout.setOnClickListener(true, false, false, false, false);
        mLayout.setCustomClickListener(this);
        mLlyContent = (LinearLayout) findViewById(R.id.lly_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        mList = (List<XBeanStyle>) getIntent().getSerializableExtra(KEY_BASE);
    }

    private void initOtherData() {
        // Runs only when no list came in, so the empty list is filled with fixed defaults.
        mList.clear();
        // The last argument is the starting count stored as the id, so the first type starts at 3
        // and the others at 1.
        mList.add(new XBeanStyle("居室", "房", false, 3));
        mList.add(new XBeanStyle("客厅", "厅", false, 1));
        mList.add(new XBeanStyle("厨房", "厨房", false, 1));
        mList.add(new XBeanStyle("卫浴", "卫", false, 1));
        mList.add(new XBeanStyle("阳台", "阳台", false, 1));
    }

    /**
     * One row per list entry; each listener captures its own position, so the row always edits the
     * same entry.
     */
    private void addTypeView() {
        for (int i = 0; i < mList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_reserve_type, null);
            final int position = i;
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            final EditText etSum = (EditText) view.findViewById(R.id.et_sum);
            final ImageButton btAdd = (ImageButton) view.findViewById(R.id.bt_add);
            final ImageButton btLess = (ImageButton) view.findViewById(R.id.bt_less);
            XBeanStyle base = mList.get(position);
            tvType.setText(base.getTitle());
            // The count is set before the TextWatcher is added, so this first setText does not
            // write back into the entry.
            etSum.setText(base.getId() + "");

            btAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSum(position, "add", btAdd, btLess, etSum);
                }
            });
            btLess.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSum(position, "less", btAdd, btLess, etSum);
                }
            });
            setSumBtn(position, btAdd, btLess, etSum);
            // Every later text change, typed or set by setSum, stores the parsed number into the
            // entry and re-checks the buttons, so the field and the entry stay equal.
            etSum.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // An empty field counts as 0, so clearing the text stores 0 and disables the
                    // minus button.
                    if (StringUtils.isEmpty(str)) {
                        str = "0";
                    }
                    mList.get(position).setId(StringUtils.toInt(str));
                    setSumBtn(position, btAdd, btLess, etSum);
                }
            });
            mLlyContent.addView(view);
        }
    }

    /**
     * Minus is off at 0 or below, plus is off at 99 or above, and both are on in between, for
     * example a count of 99 leaves only minus on. Typed values are not clamped, so a typed 150 is
     * stored as 150.
     */
    private void setSumBtn(int position, ImageButton btAdd, ImageButton btLess, EditText etSum) {
        int sum = mList.get(position).getId();
        if (sum <= 0) {
            btLess.setEnabled(false);
            btAdd.setEnabled(true);
        } else if (sum > 0 && sum < 99) {
            btLess.setEnabled(true);
            btAdd.setEnabled(true);
        } else if (sum >= 99) {
            btLess.setEnabled(true);
            btAdd.setEnabled(false);
        }
    }


    /**
     * Steps the entry's count by one in the given direction, updates the buttons, then writes the
     * new number into the field, which passes it through the TextWatcher once more.
     */
    private void setSum(int position, String type, ImageButton btAdd, ImageButton btLess, EditText etSum) {
        int sum = mList.get(position).getId();
        if ("add".equals(type)) {
            sum++;
        } else if ("less".equals(type)) {
            sum--;
        }

        mList.get(position).setId(sum);

        setSumBtn(position, btAdd, btLess, etSum);
        etSum.setText(sum + "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Intent intent = new Intent();
                // The edited list, with the counts held in each id, goes back under the same
                // KEY_BASE it was read from.
                intent.putExtra(KEY_BASE, (Serializable) mList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }

    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            case 0:
                // No result is set, so Android reports RESULT_CANCELED to the caller and the edits
                // are dropped.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }

    }
}
