/*
 * Lets the user pick phone contacts and send each of them an invitation text. onCreate leads to
 * loadContacts, which starts LoadContactsTask to read contacts in the background. When the task
 * finishes, the contacts are turned into SortModels with a group letter, sorted, and given to a
 * SortAdapter; if there are none, NoContactActivity opens instead. Items are selected by tapping
 * them or with the select-all button. The invite button opens ConfirmSendMessage for a result, and
 * on RESULT_OK one text goes to each selected number. sortedContacts is shared by the listeners
 * and stays null until loading finishes.
 */
package com.meldarex.meijia.invitation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InvitationMessageActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Must equal the extra key ConfirmSendMessage reads.
	 */
	public static final String SELECTED_NUM_KEY = "SelectedNum";
	public static final int REQUEST_CONFIRM_SEND = 3;
	public static final String ALL_SELECTED_NUM_KEY = "All_selected_num";
	//头部标题
	private TextView indicatorView;
	//返回上一页按钮
	private RelativeLayout backButton;
	//联系人listView适配器
	SortAdapter contactAdapter;
	//是否全选标记
	private boolean allSelected = false;
	//联系人listView
	ListView contactListView;
	//邀请按钮
	private Button inviteButton;
	//显示选择邀请联系人数量
	private TextView selectedNumView;
	//全选按钮
	private ImageView selectAllButton;
	//存储已选择的联系人
	private List<SortModel> selectedList;
	
	//手机联系人列表
	private List<SortModel> contacts;
	
	//汉字转换成拼音的类
	private CharacterParser characterParser;
	//根据a-z进行排序的集合
	private List<SortModel> sortedContacts;
	//根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	//使用按字母顺序浏览联系人的控件
	private MySideBar sideBar;
	
	//短信发送的动作
	public static final String SENT_SMS_ACTION = "sent_sms_action";
	//短信送达的动作
	public static final String DELIVERED_SMS_ACTION = "delivered_sms_action";
	/**
	 * Keys for the extras placed on each sent-intent; whatever receives SENT_SMS_ACTION has to
	 * read the same keys.
	 */
	public static final String EXTRA_SORT_MODEL = "SortModel";
	public static final String EXTRA_DELIVER_COMPLETE = "deliverComplete";
	public static final String EXTRA_TOTAL_NUM = "toatal_num";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invitation_message);
		initViews();
	}
	/**
	 * 初始化界面
	 */
	 private void initViews(){
		//初始化返回，点击返回上一页
		 backButton = (RelativeLayout) findViewById(R.id.btnBack);
		 backButton.setOnClickListener(this);
		 indicatorView = (TextView)findViewById(R.id.indicator);
		 indicatorView.setText("");
		//初始化邀请按钮
		 inviteButton = (Button) findViewById(R.id.btn_invitationFriend);
		 inviteButton.setOnClickListener(this);
		 selectedNumView = (TextView) findViewById(R.id.tv_selectedNum);
		 selectedNumView.setText(0+"");
		 selectAllButton = (ImageView) findViewById(R.id.img_selectAll);
		 selectAllButton.setOnClickListener(this);
		 contactListView = (ListView) findViewById(R.id.lv_contact);
		 sideBar = (MySideBar) findViewById(R.id.sidebar);
		 selectedList = new ArrayList<SortModel>();
		 loadContacts();
	 }
	 private void loadContacts(){
			// The parser and comparator are created before the task starts, because onLoaded uses
			// both of them.
			characterParser = CharacterParser.getInstance();
		 pinyinComparator = new PinyinComparator();
		 	sideBar.setListener(new SideBarTouchListener(this));
			contactListView.setOnItemClickListener(new ItemClickListener(this));
			// The listeners above are attached before any data exists, which is why they check
			// sortedContacts for null.
			new LoadContactsTask(mActivity).execute(0);
	 }
	 /**
	  * 为ListView填充数据
	  */
	 private List<SortModel> toSortModels(List<SortModel> contacts){
		 List<SortModel> mSortList = new ArrayList<SortModel>();
		 for (int i = 0; i < contacts.size(); i++) {
				SortModel model = new SortModel();
				model.setName(contacts.get(i).getName());
				model.setNum(contacts.get(i).getNum());
				//列表item默认不被选，后期用户可以手动选中
				model.setPhotoUrl(contacts.get(i).getPhotoUrl());
				model.setSelected(false);
				//汉字转换成拼音
				String pinyin = characterParser.toPinyin(contacts.get(i).getName());
				// The group letter is the first pinyin character in upper case. For example,
				// "zhang" gives "Z", while a name whose pinyin starts with a digit falls to "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 首字母匹配时以其为分组字母，否则归入#
				if (sortString.matches("[A-Z]")) {
					model.setSortLetters(sortString.toUpperCase());
				} else {
					model.setSortLetters("#");
				}
				mSortList.add(model);
			}
		 return mSortList;
	 }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		//返回上一页
		case R.id.btnBack:
			finish();
			break;
		//全选按钮
		case R.id.img_selectAll:
			//联系人读取完成前没有可选的列表
			if(sortedContacts == null){
				break;
			}
			// Select-all marks every contact and shows the full size as the count. Pressing it
			// again clears them all and shows 0.
			if(!allSelected){
				for(int i=0; i<sortedContacts.size(); i++){
					sortedContacts.get(i).setSelected(true);
				}
				contactAdapter.notifyDataSetChanged();
				selectedNumView.setText(sortedContacts.size()+"");
				allSelected = true;
				selectAllButton.setBackgroundResource(R.drawable.btn_for_lv_40);
			}else{
				for(int i=0; i<sortedContacts.size(); i++){
					sortedContacts.get(i).setSelected(false);
				}
				contactAdapter.notifyDataSetChanged();
				selectedNumView.setText(0+"");
				allSelected= false;
				selectAllButton.setBackgroundResource(R.drawable.btn_con_for2_norma);
			}
			break;
			//确定邀请
		case R.id.btn_invitationFriend:
			com.umeng.analytics.b.b(mActivity, "invitationMessageInviteFriendClick");
			intent.setClass(mActivity, ConfirmSendMessage.class);
			// The number passed on is parsed from selectedNumView's text, so that text has to stay
			// a plain integer.
			intent.putExtra(SELECTED_NUM_KEY, Integer.parseInt(selectedNumView.getText().toString()));
			startActivityForResult(intent, REQUEST_CONFIRM_SEND);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case REQUEST_CONFIRM_SEND:
			//联系人读取完成前没有可发送的联系人
			if(resultCode == RESULT_OK && sortedContacts != null){
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "");
				selectedList.clear();
				SmsManager smsManager = SmsManager.getDefault();
				//遍历已选择的邀请好友
				for(int i=0; i<sortedContacts.size(); i++){
					if(sortedContacts.get(i).isSelected()&&sortedContacts.get(i)!=null){
						selectedList.add(sortedContacts.get(i));
					}
				}
				// For example, with 3 selected contacts only index 2 carries deliverComplete 1 and
				// total 3.
				for(int i=0; i<selectedList.size(); i++){
					Intent sentIntent = new Intent(SENT_SMS_ACTION);
					//发给本应用的SMSSendResultReceiver：Android 8起清单注册的接收器收不到隐式广播
					sentIntent.setPackage(getPackageName());
					Bundle bundle = new Bundle();
					bundle.putSerializable(EXTRA_SORT_MODEL, selectedList.get(i));
					//最后一条短信附带完成标记和总数
					if(i==selectedList.size()-1){
						bundle.putInt(EXTRA_DELIVER_COMPLETE, 1);
						bundle.putInt(EXTRA_TOTAL_NUM , selectedList.size());
					}
					sentIntent.putExtras(bundle);
					// Using i as the request code gives each message its own PendingIntent. With
					// the same code, equal intents would share one PendingIntent and its extras.
					// FLAG_ONE_SHOT lets each one fire only once.
					PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), i, sentIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
					// Every delivery intent uses request code 0 and an intent without extras, so
					// all messages share one delivery PendingIntent.
					PendingIntent deliverPI = PendingIntent.getBroadcast(InvitationMessageActivity.this, 0, new Intent(DELIVERED_SMS_ACTION), PendingIntent.FLAG_IMMUTABLE);
					String mMessage=getResources().getString(R.string.InvitationConstactContent);
					smsManager.sendTextMessage(selectedList.get(i).getNum(), null, mMessage, sentPI,deliverPI);
				}
				//清除选中状态
				for(int i=0; i<sortedContacts.size(); i++){
					sortedContacts.get(i).setSelected(false);
				}
				contactAdapter.notifyDataSetChanged();
				selectedNumView.setText(0+"");
				allSelected= false;
				selectAllButton.setBackgroundResource(R.drawable.btn_con_for2_norma);
				// Scrolls back to the first contact once the selection has been cleared.
				contactListView.setSelection(0);
			}
			break;

		default:
			break;
		}
	}
		
	/**
	 * 联系人读取完成的callback
	 * 
	 */
	private class LoadContactsTask extends ContactLoaderTask{

		public LoadContactsTask(Context context) {
			super(context);
		}

		@Override
		protected Integer loadInBackground(Integer... params) {
			// Runs on a worker thread. Its result is only read in onLoaded, which runs on the main
			// thread, and it always returns 1.
			contacts = ContactReader.readContacts(mActivity);
			return 1;
		}

		@Override
		protected void onLoaded(Integer result) {
			super.onLoaded(result);
			if(result==1){
				// An empty contact list opens NoContactActivity and closes this screen.
				if(contacts.size()!=0){
					//读取完成后，对contact按照拼音a-z排列
					sortedContacts = toSortModels(contacts);
					// Collections.sort is stable, so contacts with the same letter keep the order
					// the reader returned them in.
					Collections.sort(sortedContacts, pinyinComparator);
					contactAdapter = new SortAdapter(mActivity, sortedContacts, selectedNumView);
					contactListView.setAdapter(contactAdapter);
				}else{
					//进入未读取到通讯录
					Intent intent = new Intent();
					intent.setClass(mActivity, NoContactActivity.class);
						startActivity(intent);
						finish();
				}
			}
		}
	}

	/**
	 * 在后台读取联系人的任务：子类在 loadInBackground 里读取，结果交给 onLoaded（主线程）
	 */
	abstract static class ContactLoaderTask extends AsyncTask<Integer, Void, Integer> {
		protected final Context context;

		ContactLoaderTask(Context context) {
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onLoaded(result);
		}

		protected abstract Integer loadInBackground(Integer... params);

		protected void onLoaded(Integer result) {
		}
	}

	/**
	 * 按分组字母排序，# 排在所有字母之后
	 */
	static class PinyinComparator implements Comparator<SortModel> {
		@Override
		public int compare(SortModel o1, SortModel o2) {
			boolean other1 = "#".equals(o1.getSortLetters());
			boolean other2 = "#".equals(o2.getSortLetters());
			if (other1 && other2) {
				return 0;
			}
			if (other1) {
				return 1;
			}
			if (other2) {
				return -1;
			}
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

	/**
	 * 侧边字母栏：列表滚到该字母分组的第一个联系人
	 */
	static class SideBarTouchListener implements MySideBar.OnLetterChangedListener {
		private final InvitationMessageActivity activity;

		SideBarTouchListener(InvitationMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLetterChanged(String letter) {
			// Letter changes are ignored until the contacts have loaded.
			if (activity.sortedContacts == null) {
				return;
			}
			// Groups are contiguous after sorting, so the first match is the top of the group. A
			// letter with no contacts leaves the list where it is.
			for (int i = 0; i < activity.sortedContacts.size(); i++) {
				if (letter.equals(activity.sortedContacts.get(i).getSortLetters())) {
					activity.contactListView.setSelection(i);
					return;
				}
			}
		}
	}

	/**
	 * 点击联系人切换选中状态，并更新已选人数
	 */
	static class ItemClickListener implements AdapterView.OnItemClickListener {
		private final InvitationMessageActivity activity;

		ItemClickListener(InvitationMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked position is used directly as an index into sortedContacts.
			SortModel model = activity.sortedContacts.get(position);
			model.setSelected(!model.isSelected());
			int count = 0;
			// Recounts by scanning the whole list rather than adjusting the count by one. For
			// example, 2 of 5 selected plus one more tap shows 3.
			for (SortModel contact : activity.sortedContacts) {
				if (contact.isSelected()) {
					count++;
				}
			}
			activity.selectedNumView.setText(count + "");
			activity.contactAdapter.notifyDataSetChanged();
		}
	}
}
