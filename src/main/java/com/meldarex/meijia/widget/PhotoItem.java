package com.meldarex.meijia.widget;

/**
 * 已选图片列表中的一项(与 PhotoDataHolder 中的路径、图片按下标一一对应)
 */
public class PhotoItem {
}
