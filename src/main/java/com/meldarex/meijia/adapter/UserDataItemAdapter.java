/*
 * Fills a grid of user-center entries from a list of UserDataItemBean, drawing each as an icon, a
 * title, an optional numeric badge and divider lines, and turns a tap into a screen launch.
 * getView binds a recycled row through ViewHolder and attaches a debounced click listener. That
 * listener, and choose, write the chosen Intent into the shared intent field, which the listener
 * starts only at its end. Taps do nothing unless SharedPreferMgr reports a logged-in user.
 * addParameter appends session and device query parameters to web URLs before they are handed to a
 * web or live screen.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserDataItemBean;
import com.meldarex.meijia.module.activity.v.HotActivity;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.module.mine.v.NewCollectionActivity;
import com.meldarex.meijia.module.mine.v.MyMaterialActivity;
import com.meldarex.meijia.module.mine.v.MyWalletActivity;
import com.meldarex.meijia.module.mine.v.NewTJYJActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.web.NewLiveShowActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.OnAntiShakeClickListener;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;

public class UserDataItemAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<UserDataItemBean> userDataItemBean;
    private static final String TAG = "UserDataItemAdapter";
    /**
     * Holds the Intent built by the current tap. It is reset to null at the start of each click,
     * filled either inline or by choose, and started only if it is still non-null when the click
     * handler finishes.
     */
    private Intent intent = null;
    private SharedPreferMgr mSp = null;

    private com.meldarex.meijia.utils.GlideLoaderImgUtil glideLoaderImgUtil;

    /**
     * The list is kept by reference, so changes made to it by the caller show up after
     * notifyDataSetChanged.
     */
    public UserDataItemAdapter(Activity activity, ArrayList<UserDataItemBean> userDataItemBean) {
        this.mActivity = activity;
        this.userDataItemBean = userDataItemBean;
        mSp = SharedPreferMgr.getInstance();
        glideLoaderImgUtil = new GlideLoaderImgUtil(mActivity);
    }

    @Override
    public int getCount() {
        // The count follows the list size; it is 0 while no list has been supplied.
        return userDataItemBean == null ? 0 : userDataItemBean.size();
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
    public View getView(final int position, View cView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row only when no recycled view is offered; the holder stored as the view's
        // tag lets later calls skip the findViewById lookups.
        if (cView == null) {
            viewHolder = new ViewHolder();
            cView = LayoutInflater.from(mActivity).inflate(R.layout.item_userdata_subitem, null);
            viewHolder.icon = (ImageView) cView
                    .findViewById(R.id.img_item);
            viewHolder.name = (TextView) cView
                    .findViewById(R.id.tv_subTitle);
            viewHolder.redpoint = (TextView) cView
                    .findViewById(R.id.tv_redpoint);
            viewHolder.mLlItem = (LinearLayout) cView
                    .findViewById(R.id.ll_gridItem);
            viewHolder.item_view_top = cView.findViewById(R.id.item_view_top);
            viewHolder.item_view_bottom = cView.findViewById(R.id.item_view_bottom);
            viewHolder.item_view_right = cView.findViewById(R.id.item_view_right);
            cView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) cView.getTag();
        }

        Log.e(TAG, "" + userDataItemBean.get(position).icon);
        glideLoaderImgUtil.display(userDataItemBean.get(position).icon, viewHolder.icon);
        viewHolder.name.setText(userDataItemBean.get(position).title);
        // A count is shown only for a redpoint string that parses to a number above zero, e.g. "3"
        // shows 3. Null, "0" or "abc" leave the view's visibility as it was, and a non-numeric
        // value is only logged.
        if (userDataItemBean.get(position).redpoint != null) {
            try {
                if (Integer.parseInt(userDataItemBean.get(position).redpoint) > 0) {
                    viewHolder.redpoint.setVisibility(View.VISIBLE);
                    viewHolder.redpoint.setText("" + Integer.parseInt(userDataItemBean.get(position).redpoint));
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "redpoint is not a number: " + userDataItemBean.get(position).redpoint);
            }
        }
        cView.setOnClickListener(new OnAntiShakeClickListener() {
            @Override
            public void onAntiShakeClick(View v) {
                // Clears the result of any earlier tap, since the field outlives a single click;
                // if the user is not logged in it stays null and nothing starts.
                intent = null;

                if (mSp.isLogin()) {
                    // Records the item's analytics event name before routing.
                    MobclickAgent.onEvent(mActivity, userDataItemBean.get(position).event_android);
                    // Items with no URL or with an app-scheme URL are routed to native screens; an
                    // empty URL matches here but builds no intent.
                    if (StringUtils.isEmpty(userDataItemBean.get(position).url) || userDataItemBean.get(position).url.contains("mjbang://")) {
                        if (!StringUtils.isEmpty(userDataItemBean.get(position).url)) {
                            String sturl = userDataItemBean.get(position).url;
                            // Scheme URLs must match exactly, so any other value, e.g. one with a
                            // query string appended, falls through to the login screen.
                            if (sturl.equals("mjbang://package")) {//我的钱包
                                // Clears the wallet red-point flag for the current user's mobile
                                // number before opening the wallet.
                                mSp.setUserWalletRedPointShow(false, mSp.getUserBeanInfo().getMobile());
                                intent = new Intent(mActivity, MyWalletActivity.class);
                            } else if (sturl.equals("mjbang://myfav")) {// 我的收藏
                                MobclickAgent.onEvent(mActivity, "Mine_My_ColltionClick");
                                intent = new Intent(mActivity, NewCollectionActivity.class);
                                intent.putExtra("order_id", userDataItemBean.get(position).order_id);
                            } else if (sturl.equals("mjbang://customer_service")) {// 在线客服
                                mSp.setChatRedPointVistied(true);
                                intent = new Intent(mActivity, ChatActivity.class);
                                intent.putExtra("userId", "xiaomei");
                                intent.putExtra("chat_activity", "来源首页");
                            } else if (sturl.equals("mjbang://tequan")) {//尊享特权
                                intent = new Intent(mActivity, AppointmentSuccessActivity.class);
                                intent.putExtra("source", "拎包美家");
                                intent.putExtra("source_page", "index_service_package");
                            } else if (sturl.equals("mjbang://myselect")) {//我的选材
                                intent = new Intent(mActivity, MyMaterialActivity.class);
                                intent.putExtra("order_id", userDataItemBean.get(position).order_id);
                            } else if (sturl.equals("mjbang://hot_activity")) {
                                intent = new Intent(mActivity, HotActivity.class);
                            } else {
                                intent = new Intent(mActivity, NewLoginActivity.class);
                            }
                        }
                    } else {
                        // Other URLs go to web-backed screens. The badge code is checked first,
                        // then whether the item has share data, then whether the URL contains
                        // "live".
                        if (!StringUtils.isEmpty(userDataItemBean.get(position).url)) {
                            String mBadge = userDataItemBean.get(position).badge;
                            // The four known badge codes all open the same screen through choose,
                            // which sets the intent field that is started below.
                            if (mBadge.equals("fxyhq")) {//分享优惠券
                                choose(position, mBadge, "分享优惠券");
                            } else if (mBadge.equals("fxzq2")) {//免费报价
                                choose(position, mBadge, "免费报价");
                            } else if (mBadge.equals("fxzq")) {//装修贷款
                                choose(position, mBadge, "装修贷款");
                            } else if (mBadge.equals("wdjl")) {//我的奖励
                                choose(position, mBadge, "我的奖励");
                            } else if (userDataItemBean.get(position).share != null) {
                                // With share data, the share URL and description are passed
                                // alongside the page URL that addParameter has extended.
                                intent = new Intent(mActivity, WebCommonActivity.class);
                                intent.putExtra("gettitle", userDataItemBean.get(position).title);
                                intent.putExtra("getUrl", addParameter(userDataItemBean.get(position).url, userDataItemBean.get(position).order_id));
                                intent.putExtra("getShareUrl", userDataItemBean.get(position).share.url);
                                intent.putExtra("getsubtitle", userDataItemBean.get(position).share.desc);
                                intent.putExtra("isshare", false);
                            } else {
                                // Any URL containing "live" anywhere, in its path or in a
                                // parameter, opens the live screen with a fixed title.
                                if (userDataItemBean.get(position).url.contains("live")) {
                                    intent = new Intent(mActivity, NewLiveShowActivity.class);
                                    intent.putExtra("url", addParameter(userDataItemBean.get(position).url, userDataItemBean.get(position).order_id));
                                    intent.putExtra("title", "装修直播");
                                } else {
                                    intent = new Intent(mActivity, WebCommonActivity.class);
                                    intent.putExtra("gettitle", userDataItemBean.get(position).title);
                                    intent.putExtra("getUrl", addParameter(userDataItemBean.get(position).url, userDataItemBean.get(position).order_id));
                                    intent.putExtra("showShare", false);
                                }
                            }
                        }

                    }
                }
                // Starting the Intent is the last step, so every branch above, including choose,
                // only has to leave its Intent in the field.
                if (intent != null) {
                    mActivity.startActivity(intent);
                }
            }
        });
        // row number of this item in the 4-column grid, starting at 1
        int flag = (position + 1) / 4;
        // Rounds the division up. Position 3 gives 4/4 = 1 with no remainder, so row 1; position 4
        // gives 5/4 = 1 plus a remainder, so row 2.
        if ((position + 1) % 4 != 0) {
            flag = flag + 1;
        }
        // Every cell draws its bottom line, only first-row cells add a top line, and the fourth
        // column drops its right line, so neighbouring cells share a single line.
        viewHolder.item_view_bottom.setVisibility(View.VISIBLE);
        if (flag == 1) {
            viewHolder.item_view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_view_top.setVisibility(View.GONE);
        }
        // Positions 3, 7, 11 and so on end a row of four, so they skip the right divider.
        if ((position + 1) % 4 == 0) {
            viewHolder.item_view_right.setVisibility(View.GONE);
        } else {
            viewHolder.item_view_right.setVisibility(View.VISIBLE);
        }
        return cView;
    }

    /**
     * Caches a row's child views so a recycled row can be rebound without lookups.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView redpoint;
        public TextView name;
        public LinearLayout mLlItem;
        View item_view_top, item_view_bottom, item_view_right;
    }

    /**
     * Prepares, without starting, a NewTJYJActivity intent in the shared field, which the click
     * handler then starts. Codes fxyhq and wdjl pass the item URL unchanged, fxzq2 and fxzq pass
     * it through addParameter, and any other code gets no GETURL extra.
     */
    public void choose(int pos, String type, String str) {
        intent = new Intent(mActivity, NewTJYJActivity.class);
        intent.putExtra("GETTITLE", userDataItemBean.get(pos).title);

        if (type.equals("fxyhq") || type.equals("wdjl")) {
            intent.putExtra("GETURL", userDataItemBean.get(pos).url);
        } else if (type.equals("fxzq2") || type.equals("fxzq")) {
            intent.putExtra("GETURL", addParameter(userDataItemBean.get(pos).url, userDataItemBean.get(pos).order_id));
        }

        intent.putExtra("GETTYPE", str);
    }

    /**
     * 添加公共参数
     */
    public static String addParameter(String url, String order_id) {
        // Appends each common query parameter only when its name is not already a substring of the
        // URL, each followed by "&", with order_id last. For example, "p/a" with order_id 5
        // becomes
        // "p/a?city_id=...&user_token=...&version=...&channel=app_mjb&tgid=...&app=android&order_id=5".
        // The checks look at the whole string, so a path containing "version" also suppresses that
        // parameter.
        UserBean userBean = SharedPreferMgr.getInstance().getUserBeanInfo();
        // Adding "&" or "?" first means the URL always ends with a separator before the first
        // appended pair.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        //加上城市ID
        if (!url.contains("city_id") && SharedPreferMgr.getInstance().getBeanMemberCityId() + "" != null) {
            url += "city_id" + "=" + SharedPreferMgr.getInstance().getBeanMemberCityId() + "&";
        }
        if (!url.contains("user_token")) {
            url += "user_token" + "=" + userBean.getUser_token() + "&";
        }

        if (!url.contains("version")) {
            String version = SharedPreferMgr.getInstance().getVersion();
            // Strips the literal label text from the stored version so that only the version value
            // is sent.
            version = version.replace("版本号", "");
            url += "version" + "=" + version + "&";
        }

        if (!url.contains("channel")) {
            url += "channel" + "=" + "app_mjb&";
        }

        if (!url.contains("tgid")) {
            url += "tgid" + "=" + userBean.getId() + "&";
        }
        if (!url.contains("app=")) {
            url += "app=android&";
        }

        // order_id goes last with no trailing "&", and a null order_id is appended as the text
        // "null". If the URL already names order_id, it ends with the "&" left by the previous
        // step.
        if (!url.contains("order_id")) {
            url += "order_id=" + order_id;
        }

        return url;
    }
}
