package com.meldarex.meijia.interfaces;

/**
 * ClassName: Pullable
 * Function: 使一些View能够响应下拉动作. 实现此接口的类可以让PullToRefreshLayout知道什么时候可以下拉，什么时候不可以。
 */
public interface Pullable
{
    /**
     * 判断是否可以下啦，如果不需要下拉功能可以直接return false
     *
     * @return true如果可以下拉否则返回false
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉，如果不需要上拉功能可以直接return false
     *
     * @return true如果可以上拉否则返回false
     */
    boolean canPullUp();
}
