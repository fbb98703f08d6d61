/*
 * Edits a shipping address on the same form layout as the add screen, titled for editing. It reads
 * nothing from the intent that started it, so the fields begin as the layout defines them. Each
 * row starts another screen for a result under its own request code, and onActivityResult puts the
 * returned text into the matching field. The contact row fills name and phone together, and
 * confirm checks the four fields in order, toasting for the first empty one.
 */
package com.meldarex.meijia.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.WAddressPickerActivity;

public class ShippingAddressEditActivity extends BaseActivity
implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	
	/**
	 * These codes separate the five possible results in onActivityResult and must not repeat.
	 */
	private static final int REQUEST_NAME = 1;
	private static final int REQUEST_PHONE= 2;
	private static final int REQUEST_ADDRESS = 3;
	private static final int REQUEST_DETAIL = 4;
	private static final int REQUEST_CONTACT = 5;
	
	private TextView nameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView detailView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the add screen's layout, so the view ids looked up below are the same ones.
		setContentView(R.layout.activity_shipping_address_add);
		
		initViews();
	}
	
	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout)findViewById(R.id.topLayout);
		headLayout.setTitle("编辑收货地址", false);
		headLayout.showButtons(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);
		
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phoneNumber);
		addressView = (TextView) findViewById(R.id.tv_address);
		detailView = (TextView) findViewById(R.id.tv_addressDetail);
		
		findViewById(R.id.view_selPeople).setOnClickListener(this);
		
		findViewById(R.id.view_name).setOnClickListener(this);
		findViewById(R.id.view_phoneNumber).setOnClickListener(this);
		findViewById(R.id.view_address).setOnClickListener(this);
		findViewById(R.id.view_addressDetail).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onHeadButtonClick(int leftOrRight) {
		switch (leftOrRight) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click starts from these defaults; only the name, phone and detail cases fill and
		// send them.
		Intent intent = new Intent();
		String title = null;
		int type = 1;
		String value = null; 
		String hint = null; 
		int maxLength = 10;

		switch (v.getId()) {
		case R.id.view_selPeople:
			// A new pick intent on the People content URI replaces the blank one; the chosen
			// contact is handled under REQUEST_CONTACT.
			intent = new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
			startActivityForResult(intent, REQUEST_CONTACT);
			break;
		case R.id.view_name:
			intent.setClass(this, TextEnterActivity.class);
			title = "收货人姓名";
			type = 1;
			// The field's current trimmed text is sent so the input screen starts from it.
			value = nameView.getText().toString().trim();
			// Each case sets its own limit (10 name, 12 phone, 50 detail), so the initial 10 is
			// overwritten before use; the phone alone uses type 3.
			maxLength = 10;
			hint = "建议使用真实姓名";
			intent.putExtra("title", title);
			intent.putExtra("value", value);
			intent.putExtra("type", type);
			intent.putExtra("length", maxLength);
			intent.putExtra("hint", hint);
			startActivityForResult(intent, REQUEST_NAME);
			break;
			
		case R.id.view_phoneNumber:
			intent.setClass(this, TextEnterActivity.class);
			title = "联系方式";
			type = 3;
			value = phoneView.getText().toString().trim();
			maxLength = 12;
			hint = "请输入手机号码";
			intent.putExtra("title", title);
			intent.putExtra("value", value);
			intent.putExtra("type", type);
			intent.putExtra("length", maxLength);
			intent.putExtra("hint", hint);
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.view_address:
			intent.setClass(this, WAddressPickerActivity.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.view_addressDetail:
			intent.setClass(this, TextEnterActivity.class);
			title = "详细地址";
			type = 1;
			value = detailView.getText().toString().trim();
			maxLength = 50;
			hint = "请输入详细地址";
			intent.putExtra("title", title);
			intent.putExtra("value", value);
			intent.putExtra("type", type);
			intent.putExtra("length", maxLength);
			intent.putExtra("hint", hint);
			startActivityForResult(intent, REQUEST_DETAIL);
			break;
			
		case R.id.btn_sure:
			String name = nameView.getText().toString().trim();
			String phone = phoneView.getText().toString().trim();
			String address = addressView.getText().toString().trim();
			String addressDetail = detailView.getText().toString().trim();
			
			// Only the first empty field in order name, phone, region, detail gets a toast; with
			// all four empty, just the name message shows.
			if (StringUtils.isEmpty(name)) {
				BdToastUtil.show("请填写联系人姓名");
			} else if (StringUtils.isEmpty(phone)) {
				BdToastUtil.show("请填写联系方式");
			} else if (StringUtils.isEmpty(address)) {
				BdToastUtil.show("请选择所在地区");
			} else if (StringUtils.isEmpty(addressDetail)) {
				BdToastUtil.show("请填写详细地址信息");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data) ;
		
		// Results not marked RESULT_OK are dropped without touching data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_NAME:
				String name = data.getStringExtra("value");
				nameView.setText(name);
				break;
			case REQUEST_PHONE:
				String phone = data.getStringExtra("value");
				phoneView.setText(phone);
				break;
			case REQUEST_ADDRESS:
				// The region picker's text arrives under key_address; the other text results
				// arrive under value.
				String address = data.getStringExtra("key_address");
				addressView.setText(address);
				break;
			case REQUEST_DETAIL:
				String addressDetail = data.getStringExtra("value");
				detailView.setText(addressDetail);
				break;
				
			case REQUEST_CONTACT:
				ContentResolver contentResolver = getContentResolver();
				// The cursor is managed by the activity; moveToFirst positions it on the picked
				// contact.
				Cursor cursor = managedQuery(data.getData(), null, null, null, null);
				cursor.moveToFirst();
				
				String columnName = Contacts.PeopleColumns.NAME;
				// A missing name column throws here, while the id column is looked up without that
				// check.
				String contactName = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
				String phoneId = cursor.getString(cursor.getColumnIndex(Contacts.People._ID));
				// The picked row's _ID is the raw contact id, passed as the selection argument.
				Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = ?",
						new String[] { phoneId }, null);
				// Defaults to empty, so a contact with no phone row leaves the phone field blank.
				String phoneNumber = "";
				if (phoneCursor.getCount() > 0) {
					phoneCursor.moveToPosition(0);
					String phoneColumn = ContactsContract.CommonDataKinds.Phone.NUMBER;
					phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(phoneColumn));
				}
				// Both fields are overwritten together from the picked contact.
				nameView.setText(contactName);
				phoneView.setText(phoneNumber);
				break;
			}
		}
	}
}
