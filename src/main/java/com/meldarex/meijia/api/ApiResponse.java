package com.meldarex.meijia.api;

/**
 * 旧版接口的应答，各 JsonBean 由此交给 ApiResponseListener，调用者再转成具体的类型
 */
public interface ApiResponse {
}
