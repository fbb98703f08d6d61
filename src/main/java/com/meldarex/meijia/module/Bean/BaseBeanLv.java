/*
 * A BaseBean that builds itself through the inherited fill, and adds Error to turn the status into
 * an error text.
 */
package com.meldarex.meijia.module.Bean;

/**
 * 装修直播等接口的返回Bean，比 BaseBean 多了错误信息
 */
public class BaseBeanLv<T> extends BaseBean<T> {
    private static final long serialVersionUID = 1L;

    public static <T> BaseBeanLv<T> fromJson(String json, Class<T> clazz) {
        BaseBeanLv<T> bean = new BaseBeanLv<T>();
        bean.fill(json, clazz);
        return bean;
    }

    /**
     * 请求失败时的错误信息，成功(200)时为空串
     */
    public String Error() {
        // Any status other than 200 returns message, and that can be null. Status is 0 when the
        // json had no "status" key.
        return status == 200 ? "" : message;
    }
}
