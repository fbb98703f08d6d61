package com.meldarex.meijia.constant;

/**
 * Gathers string identifiers, one for each POST request kind: voice SMS, QR code, user auth, red
 * point, settings and splash ad.
 */
public class ErrorConstant {

    public final static String POST_VOICE_SMS = "post_voice_sms";
    public final static String POST_QCODE_CONFIGURE = "post_qcode_configure";
    public final static String POST_USER_QCODE = "post_user_qcode";
    public final static String POST_USER_AUTH = "post_user_auth";
    public final static String POST_USER_RED_POINT = "post_user_read_point";
    public final static String POST_SETTINGS_DETAILS = "post_settings_details";
    public final static String POST_SPLASH_AD = "post_splash_ad";


}
