package com.meldarex.meijia.activity.event;

/**
 * EventBus 事件：评价完达人后返回，开始与当前选中的达人聊天
 */
public class StartChatEvent {
}
