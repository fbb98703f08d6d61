/*
 * Drives the delivery-state widgets of outgoing chat rows: the read or unread label, the failure
 * icon and the progress bar. initRight must follow init, because buildMessageState reads the
 * mMessage and mActivity set there. A first pass sets the widgets from the message's own status,
 * and a SendCallBack aimed at this row's adapter position then overrides them. Tapping the failure
 * icon offers a resend. The resend moves the message to the end of the list, asks ChatActivity to
 * rebuild with type 2, and sends through MsgService. It then rebuilds with type 1 on success or
 * type 3 on failure.
 */
package com.meldarex.meijia.module.chat.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.adapter.ChatAdapter;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.List;

public abstract class BaseRightViewHolder extends BaseViewHolder {
	private TextView txtIsRead;
	private ImageView imgError;
	private ProgressBar pbLoad;

	public BaseRightViewHolder(View itemView) {
		super(itemView);
		txtIsRead = (TextView) itemView.findViewById(R.id.txt_isread);
		imgError = (ImageView) itemView.findViewById(R.id.img_error);
		pbLoad = (ProgressBar) itemView.findViewById(R.id.pb_message);
	}

	@Override
	public void init(IMMessage imMessage, Activity activity, NimUserInfo userInfo, boolean isShowTime) {
		super.init(imMessage, activity, userInfo, isShowTime);
	}

	/**
	 * Uses getAdapterPosition, so the row must be bound to the adapter; the same position is the
	 * index removed from imMessages on resend.
	 */
	public void initRight(List<IMMessage> imMessages, ChatAdapter.SendCallBack sendCallBack) {
		buildMessageState(getAdapterPosition(), sendCallBack, imMessages);

	}

	private void buildMessageState(final int position, ChatAdapter.SendCallBack sendCallBack, final List<IMMessage> imMessages) {
		// The read label shows only for successful point-to-point messages. Its text and color are
		// still set below even when it is hidden.
		if (mMessage.getSessionType() == SessionTypeEnum.P2P && mMessage.getStatus() == MsgStatusEnum.success) {
			txtIsRead.setVisibility(View.VISIBLE);
		} else {
			txtIsRead.setVisibility(View.GONE);
		}
		if (mMessage.isRemoteRead()) {
			txtIsRead.setTextColor(Color.parseColor("#cccccc"));
			txtIsRead.setText("已读");
		} else {
			txtIsRead.setTextColor(mActivity.getResources().getColor(R.color.blue));
			txtIsRead.setText("未读");
		}
		// A failed message hides the read label even if the check above showed it, and arms the
		// icon to offer a resend.
		if (mMessage.getStatus() == MsgStatusEnum.fail) {
			Logger.e("发送失败");
			imgError.setVisibility(View.VISIBLE);
			if (pbLoad != null) {
				pbLoad.setVisibility(View.GONE);
			}
			txtIsRead.setVisibility(View.GONE);
			imgError.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isReSendMessage(position, imMessages);
				}
			});
		} else {
			imgError.setVisibility(View.GONE);
			if (pbLoad != null) {
				pbLoad.setVisibility(View.GONE);
			}
		}

		// Callback types: 1 shows the unread label except in team sessions, 2 hides the error icon
		// and label while the resend is pending, and 3 restores the error icon with a resend
		// listener. Any other value keeps the status-based state set above.
		if (sendCallBack != null && sendCallBack.getPosition() == position) {
			switch (sendCallBack.sendType()) {
				case 1:
					imgError.setVisibility(View.GONE);
					if (pbLoad != null) {
						pbLoad.setVisibility(View.GONE);
					}
					txtIsRead.setTextColor(mActivity.getResources().getColor(R.color.blue));
					txtIsRead.setText("未读");
					if (mMessage.getSessionType() == SessionTypeEnum.Team) {
						txtIsRead.setVisibility(View.GONE);
					} else {
						txtIsRead.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					imgError.setVisibility(View.GONE);
					if (pbLoad != null) {
						pbLoad.setVisibility(View.GONE);
					}
					txtIsRead.setVisibility(View.GONE);
					break;
				case 3:
					imgError.setVisibility(View.VISIBLE);
					if (pbLoad != null) {
						pbLoad.setVisibility(View.GONE);
					}
					imgError.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isReSendMessage(position, imMessages);
						}
					});
					txtIsRead.setVisibility(View.GONE);
					break;
			}
		} else {
			if (pbLoad != null) {
				pbLoad.setVisibility(View.GONE);
			}
		}
	}

	private void isReSendMessage(final int position, final List<IMMessage> imMessages) {
		DialogUtils.showNormalDialog(mActivity, "提示",
				"消息发送失败是否重发", "确定", 0, true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.e("错误重发");
						DialogUtils.dismiss2();

						// Removing at position and then adding at the list size moves the message
						// to the end. For example, with five messages and position 1 it lands at
						// index 4, the newPosition used by every later callback.
						imMessages.remove(position);
						final int newPosition = imMessages.size();
						imMessages.add(newPosition, mMessage);
						buildAdapterType(newPosition, 2);

						NIMClient.getService(MsgService.class)
								.sendMessage(mMessage, true)
								.setCallback(new BaseRequestCallBack<Void>() {
									@Override
									public void onMyFailed(String failedMessage) {
										buildAdapterType(newPosition, 3);
										
									}

									@Override
									public void onError(Throwable throwable) {
										buildAdapterType(newPosition, 3);
									}

									@Override
									public void onSuccess(Void aVoid) {
										buildAdapterType(newPosition, 1);
									}
								});

					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.e("取消错误重发");
						DialogUtils.dismiss2();
					}
				});
	}

	/**
	 * mActivity must be a ChatActivity or this cast throws. Each call hands buildAdapter a
	 * callback carrying a fixed type and position.
	 */
	private void buildAdapterType(final int position, final int type) {
		ChatActivity chatActivity = (ChatActivity) mActivity;
		chatActivity.buildAdapter(new ChatAdapter.SendCallBack() {
			
			@Override
			public int sendType() {
				return type;
			}
			
			@Override
			public int getPosition() {
				return position;
			}
		});
	}

}
