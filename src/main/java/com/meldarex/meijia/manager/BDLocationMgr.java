/*
 * Wraps the location client to report the current city name to a single listener. The constructor
 * creates and configures the client, and start and stop run it. Each fix passes the listener
 * either the city with a fixed character removed or a fixed failure string. The listener must be
 * set before start, since the callback calls it without a null check.
 */
package com.meldarex.meijia.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationMgr {

	private Context context;
	private LocationClient mLocClient;
	private CustomLocationListener customlistener;

	public interface CustomLocationListener {
		public void getLocation(String city);
	}

	public BDLocationMgr(Context context) {
		this.context = context;

		init();
	}

	public void init() {
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				String city = location.getCity();

				// A null or empty city gives the fixed failure text instead of a name.
				if (city == null || "".equals(city)) {
					customlistener.getLocation("\u5b9a\u4f4d\u5931\u8d25");
				} else {
					// replace removes every occurrence of that character, not just a trailing one.
					customlistener.getLocation(city.replace("\u5e02", ""));
				}
			}
		});

		LocationClientOption option = new LocationClientOption();

		option.setCoorType("bd09ll");
		// Requests address data, which getCity reads.
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
	}

	public void start() {
		if (mLocClient != null) {
			mLocClient.start();
		}
	}

	public void stop() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	public void setCustomLocationListener(CustomLocationListener listener) {
		this.customlistener = listener;
	}

}
