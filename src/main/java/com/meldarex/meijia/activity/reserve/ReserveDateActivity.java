/*
 * Shows reservation time slots in a grid and returns the chosen slot's time string under
 * EXTRA_TIME. onCreate reads the time passed in, shows any cached slot list at once and then
 * always requests a fresh list. RegistrationCallback replaces the list, caches a copy and calls
 * refreshSelection, which matches the passed-in time against the new data. Taps on slots in past
 * months, or on slots whose count equals the total, are ignored, and ReserveDateAdapter draws
 * those slots with the third background. The confirm button returns a result only when
 * selectedIndex is set.
 */
package com.meldarex.meijia.activity.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanRegistration;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择预约时间
 */
public class ReserveDateActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, CustomHeadLayout.HeadLayoutListener {

    /**
     * Key used both for the incoming preselected time and for the returned time.
     */
    public static final String EXTRA_TIME = "time";
    /**
     * Cache key for the last slot list; it is read in onCreate and written in
     * RegistrationCallback.
     */
    private static final String CACHE_KEY = "cache_key_reserve_date";
    /**
     * Index into registrations of the highlighted slot, or null when nothing is selected; the
     * adapter reads it while drawing.
     */
    public Integer selectedIndex;
    private NoScrollGridView gridView;
    private ReserveDateAdapter adapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    List<BeanRegistration> registrations = new ArrayList<BeanRegistration>();
    /**
     * Time string of the selected slot, kept so the selection can be found again after the list is
     * replaced.
     */
    private String selectedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_date);
        selectedTime = getIntent().getStringExtra(EXTRA_TIME);
        // The cache is read before initViews but applied after it, because refreshSelection needs
        // the adapter to exist.
        @SuppressWarnings("unchecked") List<BeanRegistration> cache = (List<BeanRegistration>) CacheManager.getInstance().getCacheObject(CACHE_KEY, -1L);
        initViews();
        if (cache != null) {
            registrations.clear();
            registrations.addAll(cache);
            refreshSelection();
        }
        // Runs even when the cache filled the list, so cached slots show first and are then
        // replaced by the fresh ones.
        loadRegistrations();
    }

    private void loadRegistrations() {
        // The loading dialog shows only when there is nothing cached to display.
        if (registrations.size() == 0) {
            DialogUtils.showLoading(this);
        }
        mHttpApi.getRegistrations(1, 100, new RegistrationCallback(this));
    }

    /**
     * Maps the selected time string to the first slot with an equal time slot; with no match,
     * selectedIndex is cleared.
     */
    public void refreshSelection() {
        selectedIndex = null;
        for (int i = 0; i < registrations.size(); i++) {
            if (selectedTime != null && selectedTime.equals(registrations.get(i).getTimeSlot())) {
                selectedIndex = i;
                break;
            }
        }
        // Redraws the grid so the highlight follows the new index, or disappears when there is
        // none.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("预约时间", false);
        topLayout.setButtonVisibility(true, false, false, false, false);
        topLayout.setHeadLayoutListener(this);

        gridView = (NoScrollGridView) findViewById(R.id.grid_hf);
        gridView.setOnItemClickListener(this);
        adapter = new ReserveDateAdapter(this, registrations);
        gridView.setAdapter(adapter);
        findViewById(R.id.btn_sure).setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap on a slot in an earlier month, or on a slot whose count equals its total, returns
        // early and keeps the old selection.
        BeanRegistration registration = registrations.get(position);
        if (!isNotPast(DateUtils.toCalendar(registration.getTimeSlot()))
                || isSameCount(registration.getRegistrationCount(), registration.getTotal())) {
            return;
        }
        selectedIndex = position;
        // The time is stored as well as the index, so refreshSelection can keep this choice after
        // a reload.
        selectedTime = registration.getTimeSlot();
        adapter.notifyDataSetChanged();
    }

    /** Compares two counts by value; two missing counts count as equal. */
    private static boolean isSameCount(Integer first, Integer second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Grid adapter over the activity's registrations list; it reads selectedIndex from the
     * activity to mark the chosen cell.
     */
    public class ReserveDateAdapter extends BaseListAdapter {

        private List<BeanRegistration> items;

        public ReserveDateAdapter(Context context, List<BeanRegistration> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_reserve_date;
        }

        @SuppressLint("NewApi")
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent,
                             ViewHolder holder) {
            BeanRegistration item = items.get(position);
            // Cells are sized from the grid's column width at a 19:26 ratio, so a 190-pixel column
            // gives a background 260 pixels tall.
            int width = ((GridView) parent).getColumnWidth();
            View view_bg = holder.findView(convertView, R.id.view_bg);
            TextView tvYear = (TextView) holder.findView(convertView, R.id.tv_year);
            TextView tvTaken = (TextView) holder.findView(convertView, R.id.tv_type);
            TextView tvMonth = (TextView) holder.findView(convertView, R.id.tv_month);
            ImageView ivFull = (ImageView) holder.findView(convertView, R.id.iv_full);
            TextView tvSum = (TextView) holder.findView(convertView, R.id.tv_sum);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                    (int) (width * 26.0 / 19.0));
            view_bg.setLayoutParams(params);
            // Visibility is reset on every bind, so a recycled cell does not keep the 'full' state
            // of another slot.
            ivFull.setVisibility(View.GONE);
            tvSum.setVisibility(View.VISIBLE);
            tvTaken.setText(item.getRegistrationCount() + "名业主已预约");
            tvSum.setText("");
            // With a known total, a non-zero count shows 'count/total' in one colour, and a
            // missing or zero count shows '0/total' in another; with no total the text stays
            // empty.
            if (item.getRegistrationCount() != null && item.getRegistrationCount() != 0 && item.getTotal() != null) {
                tvSum.setText(item.getRegistrationCount() + "/" + item.getTotal());
                tvSum.setTextColor(ReserveDateActivity.this.getResources().getColor(R.color.red_a9));
            } else if ((item.getRegistrationCount() == null || item.getRegistrationCount() == 0) && item.getTotal() != null) {
                tvSum.setText("0/" + item.getTotal());
                tvSum.setTextColor(ReserveDateActivity.this.getResources().getColor(R.color.red_da));
            }

            // Backgrounds are applied in rising priority: plain, then selected, then the third one
            // for full slots and past months, so a full or past slot never looks selected.
            setItemBackground(view_bg, 1);
            if (selectedIndex != null && position == selectedIndex) {
                setItemBackground(view_bg, 2);
            }
            // A full slot hides the count and shows the full marker; a slot with both values null
            // is also treated as full.
            if (isSameCount(item.getRegistrationCount(), item.getTotal())) {
                setItemBackground(view_bg, 3);
                ivFull.setVisibility(View.VISIBLE);
                tvSum.setVisibility(View.GONE);
            }
            // Year and month come from the slot time; Calendar.MONTH is zero-based, so 1 is added
            // for display.
            Calendar c = DateUtils.toCalendar(item.getTimeSlot());
            tvYear.setText(c.get(Calendar.YEAR) + "年");
            tvMonth.setText((c.get(Calendar.MONTH) + 1) + "");

            if (!isNotPast(c)) {
                setItemBackground(view_bg, 3);
            }

            return convertView;
        }

        /**
         * Types 1, 2 and 3 pick the three cell backgrounds; any other value passes 0 to
         * setBackgroundResource.
         */
        private void setItemBackground(View view, int type) {
            int id = 0;
            switch (type) {
                case 1:
                    id = R.drawable.shape_common3;
                    break;
                case 2:
                    id = R.drawable.shape_common4;
                    break;
                case 3:
                    id = R.drawable.shape_common5;
                    break;
                default:
                    break;
            }
            view.setBackgroundResource(id);
        }
    }

    @Override
    public void onHeadButtonClick(int viewPosition) {
        // Position 0 closes the screen without calling setResult.
        switch (viewPosition) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // With no selection, a toast asks for a time and the screen stays open.
                if (selectedIndex != null) {
                    Intent intent = new Intent();
                    // The time is taken from the current list at selectedIndex, so it matches the
                    // highlighted cell.
                    intent.putExtra(EXTRA_TIME, registrations.get(selectedIndex).getTimeSlot());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    BdToastUtil.showToast("请选择预约时间");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only year and month are compared, so any slot in the current month counts as not past. For
     * example, with the current month index at 5, a slot at month index 4 of the same year is
     * past, and one at index 5 is not.
     */
    public boolean isNotPast(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) > now.get(Calendar.YEAR)
                || (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) >= now.get(Calendar.MONTH));
    }

    /**
     * 可预约的时间：替换列表并缓存，再按传入的时间选中
     */
    static class RegistrationCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final ReserveDateActivity activity;

        RegistrationCallback(ReserveDateActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            // Any result that is not a List is treated as an empty list, which empties the grid.
            List<BeanRegistration> list = result instanceof List ? (List<BeanRegistration>) result
                    : new ArrayList<BeanRegistration>();
            activity.registrations.clear();
            activity.registrations.addAll(list);
            // A new ArrayList built from the result is cached, not the registrations list that
            // this screen keeps changing.
            CacheManager.getInstance().setCache(CACHE_KEY, new ArrayList<BeanRegistration>(list),
                    CacheManager.CACHE_FLAG_DEFAULT);
            // Matching runs again because an index found in the cached list may point elsewhere in
            // the new one.
            activity.refreshSelection();
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // On failure, any cached slots stay on screen.
            DialogUtils.dismissLoading();
        }
    }
}
