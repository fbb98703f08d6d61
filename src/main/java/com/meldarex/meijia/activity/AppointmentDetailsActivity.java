/*
 * Shows one appointment passed as a Serializable extra, building the whole layout in code. A
 * vertical LinearLayout inside a ScrollView holds the picture followed by one TextView per field,
 * added through addLine. valueOf turns null fields into empty strings, so labels never read
 * "null". When the extra is absent, only the title and an empty scroll area appear.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanNewAppointment;

/**
 * 软装订单详情：显示列表里点中的预约(extra "appointment")的效果图、案例名称、风格、价格、预约时间和状态
 */
public class AppointmentDetailsActivity extends BaseActivity {

    public static final String EXTRA_APPOINTMENT = "appointment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; the null check below then skips every field.
        NBeanNewAppointment appointment = (NBeanNewAppointment) getIntent().getSerializableExtra(EXTRA_APPOINTMENT);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        setTitle("订单详情");
        if (appointment != null) {
            ImageView picture = new ImageView(this);
            picture.setAdjustViewBounds(true);
            content.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoaderMgr.getInstance().displayImage(appointment.picture, picture);

            addLine(content, appointment.design_name);
            addLine(content, "风格：" + valueOf(appointment.design_style_title));
            // Example: price "99" and original "199" give "价格：99（原价 199）"; with both null the line
            // reads "价格：（原价 ）".
            addLine(content, "价格：" + valueOf(appointment.design_case_price) + "（原价 "
                    + valueOf(appointment.design_case_orig_price) + "）");
            // The activity line is added only for a non-null, non-empty title, so most orders show
            // one line fewer.
            if (appointment.activity_title != null && appointment.activity_title.length() > 0) {
                addLine(content, "活动：" + appointment.activity_title);
            }
            addLine(content, "预约时间：" + valueOf(appointment.reserve_time));
            addLine(content, "状态：" + valueOf(appointment.accept_title));
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /**
     * Text size 15 uses sp units, while the vertical padding of 12 is raw pixels, not dp.
     */
    private void addLine(LinearLayout content, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setPadding(0, 12, 0, 12);
        content.addView(textView);
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }
}
