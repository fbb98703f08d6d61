package com.meldarex.meijia.utils;

/**
 * 短信验证码读取器；验证手机号页面只声明了它的字段，没有创建或调用它
 */
public class SmsContent {
}
