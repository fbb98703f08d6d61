/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.meldarex.meijia.event;

public class StartChatImmediatelyEvent {
	// 开始聊天界面事件
}
