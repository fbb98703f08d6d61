/*
 * Holds the push service's app ID and key and a store application key as string constants.
 */
package com.meldarex.meijia.constant;

public class AppKeyConstant {

    //小米推送
    public final static String APP_ID = "YOUR_MI_PUSH_APP_ID";
    public final static String APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    //有赞Application key
    public final static String YOU_ZAN_KEY = "YOUR_YOU_ZAN_KEY";

}
