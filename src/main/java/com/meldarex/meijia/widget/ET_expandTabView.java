/*
 * A horizontal bar of toggle buttons, one per content view, sharing a single PopupWindow shown
 * below the bar. setupTabs wraps each view in a RelativeLayout and adds a toggle with a thin
 * separator between neighbours. Checking a toggle stores its index in currentIndex and opens that
 * tab's content. Unchecking it, or tapping empty space in the popup container, closes the popup.
 * menuToggle holds the active toggle, so checking another one unchecks the previous one first.
 * Views that implement TabContent are told when they are shown and hidden.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DensityUtil;

import java.util.ArrayList;

public class ET_expandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<RelativeLayout> contentViews = new ArrayList<RelativeLayout>();
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private final int defaultIndex = 0;
    private int currentIndex;
    ToggleButton menuToggle;
    /**
     * These are read from the Activity's display in init and used only as the popup size.
     */
    private int screenWidth, screenHeight; // 屏幕的宽高
    private PopupWindow popupWindow;

    OnTabClickListener tabClickListener; //tab（每一栏）被点击时触发
    Context context;

    public ET_expandTabView(Context context) {
        super(context);
        init(context);
    }

    public ET_expandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 给tab赋值
     *
     * @param tabIndex    每一栏的索引值，值从 0 开始
     */
    public void setTabText(String text, int tabIndex) {
        // Indices at or past the tab count are ignored.
        if (tabIndex < toggleButtons.size()) {
            toggleButtons.get(tabIndex).setText(text);
        }
    }

    /**
     * 获取tab内容
     *
     * @param tabIndex    每一栏的索引值，值从 0 开始
     */
    public String getTabText(int tabIndex) {
        // Indices at or past the tab count, and a null text, give an empty string.
        if (tabIndex < toggleButtons.size() && toggleButtons.get(tabIndex).getText() != null) {
            return toggleButtons.get(tabIndex).getText().toString();
        }
        
        return "";
    }

    /**
     * 初始化
     *
     * @param titles *titles.length 必须等于 *view.length !!!
     */
    public void setupTabs(ArrayList<String> titles, ArrayList<View> views) {

        // titles must have at least as many entries as views, because each toggle takes
        // titles.get(i) as its text.
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            this.titles = titles;

            for (int i = 0; i < views.size(); i++) {
                RelativeLayout r = new RelativeLayout(context);

                // Each content view gets a fixed height of the screen height from DensityUtil
                // minus 80.
                int _h = DensityUtil.getScreenHeight(context) - 80;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, _h);

                
                params.leftMargin = 0;
                params.rightMargin = 0;

                r.addView(views.get(i), params);
                contentViews.add(r);
                r.setTag(Integer.valueOf(0));

                ToggleButton toggleButton = (ToggleButton) inflater.inflate(R.layout.et_toggle_button,
                        this, false);
                toggleButton.setTextColor(context.getResources().getColor(R.color.user_tv));
                toggleButton.setTextSize(14);
                addView(toggleButton);
                TextView textView= new TextView(context);
                textView.setBackgroundResource(R.drawable.et_choosebar_line);
                // A separator 2 px wide goes after every toggle except the last, so n tabs get n -
                // 1 separators.
                if(i<(views.size()-1)){
                	 addView(textView,new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT) );
                }
                
                toggleButtons.add(toggleButton);
                // The tag holds the tab index, and the listeners below read it back as
                // currentIndex.
                toggleButton.setTag(i);
                toggleButton.setText(this.titles.get(i));
                r.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) { // 点击弹窗容器空白处时收起
                        dismissMenu();
                    }

                });

                toggleButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This runs after the checked state has already flipped, because
                        // ToggleButton toggles before it calls the click listener. Then the tapped
                        // tab's index is reported.
                        if (menuToggle != null && menuToggle.isChecked() && menuToggle != v) {
                            menuToggle.setChecked(false);
                        }

                        menuToggle = (ToggleButton) v;
                        if (tabClickListener != null) {
                            tabClickListener.onClick(menuToggle == null? 0 : (Integer) menuToggle.getTag());
                        }

                    }
                });

                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking a new toggle unchecks the previous one first. That re-enters
                        // this listener for the old button while it is still menuToggle, and
                        // toggleMenu can close the popup before the new tab opens.
                        if (isChecked && buttonView != menuToggle) {
                            if (menuToggle != null && menuToggle.isChecked()) {
                                menuToggle.setChecked(false);
                            }
                            menuToggle = (ToggleButton) buttonView;
                        }
                        if (buttonView == menuToggle) {
                            currentIndex = (Integer) buttonView.getTag();
                            toggleMenu();
                        }
                    }
                });

            }
        }

    }

    final void toggleMenu() {
        if (popupWindow == null) {
            // The popup is created on the first toggle with the current tab's content and sized to
            // the full display. It is not focusable and closes on outside touches.
            popupWindow = new PopupWindow(contentViews.get(currentIndex), screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        if (menuToggle.isChecked()) {
            if (!popupWindow.isShowing()) { //显示弹窗覆盖内容
                showMenu(currentIndex);
            } else { // 显示弹窗并而且弹窗已显示，则先关闭再开启
                // This listener is cleared again in onDismiss, so only this dismissal reopens the
                // popup with the content of currentIndex.
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                hideContent();
            }
        } else {
            if (popupWindow.isShowing()) { // 未选中但弹窗已显示，则关闭
                popupWindow.dismiss();
                hideContent();
            }
        }
    }

    private void showMenu(int idx) {
        // TabContent is looked up through currentIndex while the content comes from idx. Both
        // callers pass currentIndex.
        View v = contentViews.get(currentIndex).getChildAt(0);
        if (v instanceof TabContent) ((TabContent) v).onTabShown();

        if (popupWindow.getContentView() != contentViews.get(idx)) {
            popupWindow.setContentView(contentViews.get(idx));
        }

        // The popup is anchored to the bottom of this bar with no offset.
        popupWindow.showAsDropDown(this, 0, 0); // 设置显示窗口位置
    }

    /**
     * 收起
     */
    public boolean dismissMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hideContent();
            if (menuToggle != null)
                menuToggle.setChecked(false);
            // This returns true only when a showing popup was closed, and false when there was
            // nothing to close.
            return true;
        }

        return false;
    }

    private void hideContent() {
        // This uses currentIndex, so it must run before currentIndex moves to another tab.
        View v = contentViews.get(currentIndex).getChildAt(0);
        if (v instanceof TabContent) ((TabContent) v).onTabHidden();
    }

    private void init(Context context) {
        this.context = context;
        // The context is cast to Activity, so this view can only be created with an Activity
        // context.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    // 弹窗关闭后重新显示当前栏的内容
    @Override
    public void onDismiss() {
        showMenu(currentIndex);
        // The listener is removed after the popup is shown again, so later dismissals made by
        // outside touches do not reopen it.
        popupWindow.setOnDismissListener(null);
    }

    /**
     * 设置tab选中的监听
     */
    public void setTabClickListener(OnTabClickListener TabClickListener) {
        this.tabClickListener = TabClickListener;
    }

    /**
     * tab（每一栏）被点击时触发
     */
    public interface OnTabClickListener {
        public abstract void onClick(int tabIndex);
    }

}
