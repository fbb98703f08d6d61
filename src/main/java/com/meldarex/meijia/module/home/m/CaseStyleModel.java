/*
 * Declares one fetch that takes the API service, a result subscriber, a version and a type.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.network.APIService;

import rx.Subscriber;

/**
 * 案例风格
 */
public interface CaseStyleModel {
    void get(APIService api, Subscriber subscriber, int version, int type);
}
