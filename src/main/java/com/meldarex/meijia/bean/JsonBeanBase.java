/*
 * Field-less base that makes each subclass both an ApiResponse and Serializable.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.api.ApiResponse;

import java.io.Serializable;

public class JsonBeanBase implements Serializable, ApiResponse {
    private static final long serialVersionUID = 1L;

}
