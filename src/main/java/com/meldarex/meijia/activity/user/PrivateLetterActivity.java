/*
 * Shows one private conversation and sends new messages into it. onCreate reads the chat group,
 * nickname, target member and invite ID from the launching intent. It then registers this
 * activity, the group ID and its handler with the application, so that a message arriving for the
 * group can reload the screen; onDestroy clears all three again. loadMessages fetches the whole
 * conversation each time, and MessageListCallback replaces the list, builds the adapter on first
 * use and scrolls to the newest row. Sending disables the button until SendMessageCallback enables
 * it again and, on success, clears the input and reloads.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserPrefs;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanPrivateMsg;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.meldarex.meijia.bean.JsonBeanNoResponse;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 私信界面
 */
public class PrivateLetterActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Handed to the application in onCreate and withdrawn in onDestroy; any message it receives
	 * reloads the conversation.
	 */
	private Handler handler = new PrivateLetterHandler(this);

	/**
	 * 发送按钮
	 */
	Button sendButton;
	/**
	 * 评论信息输入框
	 */
	EditText reviewInput;
	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * The other member's ID, read from the toMemberID extra and sent with each message.
	 */
	private String toMemberId;

	/**
	 * Identifies the conversation for both loading and sending, and stays registered with the
	 * application while this screen is alive.
	 */
	private String groupId;
	/**
	 * Read from the invateID extra and passed unchanged with every send.
	 */
	private String inviteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateletter);
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupID");
		nickName = intent.getStringExtra("nickName");
		toMemberId = intent.getStringExtra("toMemberID");
		inviteId = intent.getStringExtra("invateID");

		// These three registrations must be undone in onDestroy, below.
		mApp.setPrivateLetterActivity(this);
		mApp.setChatGroupId(groupId);
		mApp.setChatHandler(handler);
		initViews();
		loadMessages();
	}

	@Override
	protected void onDestroy() {
		// Clearing these before super.onDestroy means the application no longer holds this
		// activity, its group or its handler once the screen closes.
		mApp.setPrivateLetterActivity(null);
		mApp.setChatGroupId("");
		mApp.setChatHandler(null);
		super.onDestroy();

	}

	/**
	 * Replaced in full on every load, never appended to.
	 */
	List<JsonBeanPrivateMsg.Data> messages = new ArrayList<JsonBeanPrivateMsg.Data>();
	ListView messageList;
	MessageAdapter messageAdapter;
	/**
	 * 收到用户对画册的私信
	 */
	public void loadMessages() {
		// Called when the screen opens, after a successful send, and whenever the registered
		// handler receives a message.
		ApiClient.getInstance().getPrivateMessages(groupId,
				new MessageListCallback(this));
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// 输入框
		reviewInput = (EditText) findViewById(R.id.et_review);
		// 昵称
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(nickName);
		messageList = (ListView) findViewById(R.id.listView);
		ImageView myHead = (ImageView) findViewById(R.id.img_mine);
		// The user's own avatar comes from stored preferences, not from the message list.
		ImageLoaderMgr.getInstance().displayAvatar(UserPrefs.getFaceUrl(), myHead);
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/**
	 * 发送消息
	 * 
	 * @param content
	 *            消息内容
	 */
	private void sendMessage(String content) {
		ApiClient.getInstance().sendPrivateMessage(content, toMemberId,
				groupId, inviteId, new SendMessageCallback(this));
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup convertView) {
			JsonBeanPrivateMsg.Data bean = messages.get(position);
			// A mark of "right" picks the right-hand layout; any other value, including null,
			// picks the left one.
			String is_right = bean.getMark();
			View layout;
			if ("right".equals(is_right)) {
				// The recycled view argument is not used; each call inflates a fresh row from one
				// of the two layouts.
				layout = getLayoutInflater().inflate(
						R.layout.item_privateletter_right, null);
			} else {
				layout = getLayoutInflater().inflate(
						R.layout.item_privateletter_left, null);
			}
			View bottomLayout = layout.findViewById(R.id.view_bottom);
			// Only the last message shows the bottom view; with 5 messages, position 4 shows it
			// and positions 0 to 3 hide it.
			if (position == messages.size() - 1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
			// 进一步分解控件
			ImageView imgHead = (ImageView) layout.findViewById(R.id.img_head);
			layout.findViewById(R.id.view_time);
			TextView timeText = (TextView) layout.findViewById(R.id.tv_time);
			TextView content = (TextView) layout.findViewById(R.id.tv_content);

			content.setText(bean.getContent());
			// createtime is taken as seconds and multiplied by 1000 into milliseconds for Date,
			// then shown as month-day hour:minute. A null or non-numeric value makes
			// Long.parseLong throw.
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			timeText.setText(formatter.format(new Date(Long.parseLong(bean
					.getCreatetime()) * 1000)));
			ImageLoaderMgr.getInstance().displayAvatar(bean.getFrom_user_face(), imgHead);
			return layout;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Both overrides return false, so no row reacts to taps or shows as selectable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.send:
			String content = reviewInput.getText().toString();
			// Empty input shows a toast and returns before the button is disabled, so nothing is
			// sent.
			if (StringUtils.isEmpty(content)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			// Stays disabled until SendMessageCallback enables it on success or failure, so each
			// tap produces one request.
			sendButton.setClickable(false);
			sendMessage(content);
			break;
		}
	}


	/**
	 * Registered with the application as the open chat's handler: a message arriving for this
	 * group reloads the conversation.
	 */
	static class PrivateLetterHandler extends Handler {
		private final PrivateLetterActivity activity;

		PrivateLetterHandler(PrivateLetterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// A finishing activity skips the reload.
			if (!activity.isFinishing()) {
				activity.loadMessages();
			}
		}
	}

	/** Shows the conversation, scrolled to the latest message. */
	static class MessageListCallback extends BaseCallback<JsonBeanPrivateMsg> {
		private final PrivateLetterActivity activity;

		MessageListCallback(PrivateLetterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanPrivateMsg response) {
			// Cleared before adding so that each load replaces the list; a null data field leaves
			// the list empty.
			activity.messages.clear();
			if (response.getData() != null) {
				activity.messages.addAll(response.getData());
			}
			// The adapter is created on the first successful load; after that it is only told that
			// the data changed.
			if (activity.messageAdapter == null) {
				activity.messageAdapter = activity.new MessageAdapter();
				activity.messageList.setAdapter(activity.messageAdapter);
			} else {
				activity.messageAdapter.notifyDataSetChanged();
			}
			// Scrolls to the last row; with 8 messages that is position 7.
			activity.messageList.setSelection(activity.messages.size() - 1);
		}
	}

	/**
	 * The send button is usable again; a sent message clears the input and reloads the
	 * conversation, a refused one shows the server's message.
	 */
	static class SendMessageCallback extends BaseCallback<JsonBeanNoResponse> {
		private final PrivateLetterActivity activity;

		SendMessageCallback(PrivateLetterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanNoResponse response) {
			// Enabled again first, whatever the server status.
			activity.sendButton.setClickable(true);
			// Only a true status clears the input and reloads. Otherwise the typed text stays in
			// place and the server message is shown.
			if (response.getStatus()) {
				activity.reviewInput.setText("");
				activity.loadMessages();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			activity.sendButton.setClickable(true);
			// The button is restored before the base callback handles the failure.
			super.onFailure(message);
		}
	}
}
