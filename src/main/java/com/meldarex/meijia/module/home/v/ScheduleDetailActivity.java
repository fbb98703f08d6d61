/*
 * Shows the schedule detail screen by inflating one layout in onCreate, with no state, data
 * loading or listeners of its own.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meldarex.meijia.R;

public class ScheduleDetailActivity extends AppCompatActivity {
    public static final String ORDER_ID = "order_id";
    public static final String SEGMENT_NAME = "segment_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduledetail);
    }

}
