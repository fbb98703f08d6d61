package com.meldarex.meijia.utils;

/**
 * 旧版页面的数据辅助类；免费验房页只声明了这个类型的字段，没有调用它的方法
 */
public class DataHelper {
}
