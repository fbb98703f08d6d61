package com.meldarex.meijia.utils;

/**
 * Rx相关的工具类
 *
 */
public class RxUtils {
}
