/*
 * Fills a grid of user-center entries from a list of UserDataItemBean, showing an icon, a title
 * and a dot indicator driven by stored flags and the item's redpoint value, and opens a screen on
 * tap. getView binds recycled rows through ViewHolder and attaches a debounced listener. For a
 * logged-in user, that listener picks a target by substrings of the item URL, writes it into the
 * shared intent field and starts it at the end. addParameter appends session and device query
 * parameters to URLs opened in the web screen.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserDataItemBean;
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.module.mine.v.OrderListActivity;
import com.meldarex.meijia.module.mine.v.RenovationOrderActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.web.NewLiveShowActivity;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.OnAntiShakeClickListener;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;

public class UserDataItemAdapter2 extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<UserDataItemBean> userDataItemBean;
	private static final String TAG = "UserDataItemAdapter2";
	/**
	 * Holds the Intent built by the current tap; it is cleared at the start of every click and
	 * started only if non-null at the end.
	 */
	private Intent intent = null;
    private SharedPreferMgr mSp = null;
    private com.meldarex.meijia.utils.GlideLoaderImgUtil glideLoaderImgUtil;
    public UserDataItemAdapter2(Activity activity,
                                ArrayList<UserDataItemBean> userDataItemBean) {
        this.mActivity = activity;
        this.userDataItemBean = userDataItemBean;
        mSp = SharedPreferMgr.getInstance();
        glideLoaderImgUtil = new GlideLoaderImgUtil(mActivity);
	}
	@Override
	public int getCount() {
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
	
	/**
	 * Activity.isDestroyed, used below, exists only from API 17 onward, which is why the
	 * annotation is needed.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.item_userdata_subitem2, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.img_item);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_subTitle);
			viewHolder.redpoint = (ImageView) convertView
					.findViewById(R.id.tv_redpoint);
			viewHolder.mLlItem = (LinearLayout) convertView
					.findViewById(R.id.ll_gridItem);
            viewHolder.viewTop = convertView.findViewById(R.id.item_view_top);
            viewHolder.viewBottom = convertView.findViewById(R.id.item_view_bottom);

            // Both divider views are made visible once, at inflation, and are not changed on
            // rebinding, so every cell shows top and bottom lines.
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        String mBadge = userDataItemBean.get(position).badge;
        //如果是电子合同，用替换图片的方式显示新图标
        if (!CheckUtil.isStringEmpty(mBadge) && mBadge.equals("dzht")) {
            viewHolder.icon.setImageResource(R.mipmap.icon_hetong);
        } else {
            // Skips remote loading once the host activity is destroyed, leaving whatever image the
            // recycled view already held.
            if (!mActivity.isDestroyed()) {
                glideLoaderImgUtil.display(userDataItemBean.get(position).icon, viewHolder.icon);
            }
        }
		viewHolder.name.setText(userDataItemBean.get(position).title);
		// Sets dot visibility from stored flags: badges sjfa, zxdd and zxzb each read the
		// preference of the same name, and a URL containing "live" also reads the zxzb flag. Every
		// other case hides the dot, which also resets recycled views.
		String tagStr = userDataItemBean.get(position).badge;
        if ("sjfa".equals(tagStr) && SharedPreferMgr.getInstance().getBoolean("sjfa", false)) {
            viewHolder.redpoint.setVisibility(View.VISIBLE);
        } else if ("zxdd".equals(tagStr) && SharedPreferMgr.getInstance().getBoolean("zxdd", false)) {
            viewHolder.redpoint.setVisibility(View.VISIBLE);
        } else if ("zxzb".equals(tagStr) && SharedPreferMgr.getInstance().getBoolean("zxzb", false)) {
            viewHolder.redpoint.setVisibility(View.VISIBLE);
        } else if (userDataItemBean.get(position).url != null
                && userDataItemBean.get(position).url
                .contains("live")
                && SharedPreferMgr.getInstance().getBoolean("zxzb", false)) {
            viewHolder.redpoint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redpoint.setVisibility(View.GONE);
        }



		// A numeric redpoint above zero then forces the dot visible even when the flags hid it,
		// e.g. badge "abc" with redpoint "2". This step never hides the dot, and a non-numeric
		// value is only logged.
		if (userDataItemBean.get(position).redpoint != null) {
			try {
				if (Integer.parseInt(userDataItemBean.get(position).redpoint) > 0) {
					viewHolder.redpoint.setVisibility(View.VISIBLE);
				}
			} catch (NumberFormatException e) {
				Log.w(TAG, "redpoint is not a number: " + userDataItemBean.get(position).redpoint);
			}

		}
		
		convertView.setOnClickListener(new OnAntiShakeClickListener() {
			@Override
			public void onAntiShakeClick(View v) {
				intent = null;

                // Nothing opens for a logged-out user or for an item without a URL.
                if(!mSp.isLogin()){
                    intent = null;
                } else {

                    if (StringUtils.isEmpty(userDataItemBean.get(position).url)) {
                        intent = null;
                    } else if (userDataItemBean.get(position).url
                            .contains("decor_live")) {
                        intent = new Intent(mActivity, NewLiveShowActivity.class);
                        // The live screen gets a fixed page address built from the item's order_id
                        // and the user token, not the item URL itself.
                        intent.putExtra("url",
                                "https://web-api.homedecor.example/html/live/?order_id=" + userDataItemBean.get(position).order_id + "&mjb_token="+SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token()+"&is_app=1");
                        intent.putExtra("title", "装修直播");

                        // When the zxzb flag is set, posts an RxBusBean with code 21 and module
                        // "zxzb" under the "RxBusBean" tag for subscribers elsewhere.
                        if (SharedPreferMgr.getInstance().getBoolean("zxzb", false)) {
                            RxBusBean rxBusBean = new RxBusBean();
                            rxBusBean.setCode(21);
                            rxBusBean.setModule("zxzb");
                            RxBus.get().post("RxBusBean", rxBusBean);
                        }
                    } else if (userDataItemBean.get(position).url.contains("my_soft")) {
                        // Opens the cart screen with a fixed mall address and click type "1"; the
                        // item URL is not passed.
                        intent = new Intent(mActivity, NewMyShoppingCartActivity.class);
                        intent.putExtra("MALL_URL", "https://wap.koudaitong.com/v2/showcase/usercenter?kdt_id=YOUR_KDT_ID&reft=1464749495733&spm=h15881858");
                        intent.putExtra("CLICKTYPE", "1");
                    } else if (userDataItemBean.get(position).url.contains("my_decor_order")) {
                        intent = new Intent(mActivity, RenovationOrderActivity.class);
                    } else if (userDataItemBean.get(position).url.contains("my_contract")) {
                        intent = new Intent();
                        intent.setClass(mActivity, OrderListActivity.class);
                    } else {
                        // All remaining URLs open the web screen after addParameter adds the
                        // common parameters.
                        intent = new Intent(mActivity, WebCommonActivity.class);
                        intent.putExtra("gettitle", userDataItemBean.get(position).title);
                        intent.putExtra("getUrl", addParameter(userDataItemBean.get(position).url, userDataItemBean.get(position).order_id));
                        intent.putExtra("showShare", false);


                    }
                }
                if(intent!=null){
                    mActivity.startActivity(intent);
                }
			}
		});




		return convertView;
	}

    /**
     * 添加公共参数
     */
    public static String addParameter(String url, String order_id) {
        // Adds each common parameter only if its name is not yet a substring of the URL, appending
        // name=value& in a fixed order, with order_id last and no trailing "&". For example,
        // "h/p?x=1" with order_id 7 becomes
        // "h/p?x=1&city_id=...&user_token=...&version=...&channel=app_mjb&tgid=...&app=android&order_id=7".
        UserBean userBean = SharedPreferMgr.getInstance().getUserBeanInfo();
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
            // Removes the label text stored with the version so that only its value is sent.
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

        // A null order_id is concatenated as the text "null".
        if (!url.contains("order_id")) {
            url += "order_id=" + order_id;
        }

        return url;
    }

	/**
	 * Caches a row's child views. The dot is an ImageView here, so only its visibility is set and
	 * no count is shown.
	 */
	private class ViewHolder {
		public ImageView icon;
		public ImageView redpoint;
		public TextView name;
		public LinearLayout mLlItem;
        View viewTop, viewBottom;
	}

}
