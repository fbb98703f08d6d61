package com.meldarex.meijia.activity.event;

/**
 * EventBus 事件：切换到主页的商城（服务）tab
 */
public class SwitchTabEvent {
}
