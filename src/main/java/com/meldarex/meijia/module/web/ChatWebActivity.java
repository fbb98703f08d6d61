/*
 * Opens a chat card's link by copying the "link_url" extra into "url" on the intent and then
 * running NormalWebActivity's setup.
 */
package com.meldarex.meijia.module.web;

/**
 * 聊天里的门店、项目卡片打开的网页，地址由 link_url 传入；页面同 NormalWebActivity
 */
public class ChatWebActivity extends NormalWebActivity {

    @Override
    protected void initData() {
        // The copy must happen before super.initData(); if link_url is missing, null is stored
        // under url.
        getIntent().putExtra("url", getIntent().getStringExtra("link_url"));
        super.initData();
    }
}
