/*
 * Lists shipping addresses as seven fixed rows that carry no data, with one row marked as
 * selected. selectedIndex is shared by the adapter and the row listeners: tapping a row or its
 * option area writes the new index and asks the adapter to redraw, so exactly one row shows the
 * pressed icon. The edit icon opens the address editor, and the bottom button opens the add
 * screen.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.CustomHeadLayout;

/**
 * 收货地址列表
 */
public class ShippingAddressActivity extends BaseActivity 
implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	
	/**
	 * Index of the row drawn with the pressed icon; it starts at 0, so the first row is selected,
	 * and row listeners only ever set it to a position from 0 to 6.
	 */
	int selectedIndex = 0;
	private AddressAdapter adapter;
	private ListView addressListView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview_bottom);
		
		initViews();
	}
	
	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout)findViewById(R.id.topLayout);
		topLayout.setTitle("收货地址", false);
		topLayout.showButtons(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);
		
		Button sureBtn = (Button) findViewById(R.id.btn_sure);
		sureBtn.setText("新增地址");
		sureBtn.setOnClickListener(this);
		
		// The layout is shared with other screens, hence the list id's name; only the adapter set
		// here fills it.
		addressListView = (ListView) findViewById(R.id.xListViewForQReturn);
		adapter = new AddressAdapter();
		addressListView.setAdapter(adapter);
	}
	
	class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Fixed count, so the list always has seven rows whatever addresses exist.
			return 7;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not reused, so every redraw
			// creates fresh listeners bound to the current position.
			View holderView = LayoutInflater.from(ShippingAddressActivity.this).inflate(R.layout.item_shipping_address, null);
			View selView = holderView.findViewById(R.id.view_sel);
			ImageView ivOption = (ImageView) holderView.findViewById(R.id.iv_option);
			ImageView ivEdit = (ImageView) holderView.findViewById(R.id.iv_edit);
			TextView tvDelete = (TextView) holderView.findViewById(R.id.tv_delete);
			TextView tvAddress = (TextView) holderView.findViewById(R.id.tv_address);
			TextView tvAddressDetail = (TextView) holderView.findViewById(R.id.tv_addressDetail);
			TextView tvNamePhone = (TextView) holderView.findViewById(R.id.tv_namePhone);

			// Example: after the fourth row is tapped, selectedIndex is 3 and the redraw gives
			// position 3 the pressed icon and every other row the normal one.
			if (position == selectedIndex) {
				ivOption.setImageResource(R.drawable.option_pressed);
			} else {
				ivOption.setImageResource(R.drawable.option_normal);
			}

			ivEdit.setOnClickListener(new EditClickListener(this));

			tvDelete.setOnClickListener(new DeleteClickListener(this));
			
			selView.setOnClickListener(new SelectClickListener(this, position));
			
			// The whole row gets the same select behaviour as its option area, so either tap
			// changes the selection.
			holderView.setOnClickListener(new ItemClickListener(this, position));

			return holderView;
		}
		
	}

	@Override
	public void onHeadButtonClick(int leftOrRight) {
		switch (leftOrRight) {
		// Only index 0 closes the screen.
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// Started without a request code, so nothing is returned here and the list is not
			// refreshed afterwards.
			startActivity(new Intent(mActivity, ShippingAddressAddActivity.class));
			break;

		default:
			break;
		}
	}
	
	

	/** Opens the address editor. */
	class EditClickListener implements View.OnClickListener {
		private final AddressAdapter adapter;

		EditClickListener(AddressAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			// No extras are sent, so the editor is not told which row was tapped.
			startActivity(new Intent(mActivity, ShippingAddressEditActivity.class));
		}
	}

	/**
	 * Delete on a row: the rows are fixed and carry no address (getItem returns null), so there
	 * is nothing to remove.
	 */
	class DeleteClickListener implements View.OnClickListener {
		private final AddressAdapter adapter;

		DeleteClickListener(AddressAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/** Ticks the tapped row's option icon. */
	class SelectClickListener implements View.OnClickListener {
		private final AddressAdapter adapter;
		private final int position;

		SelectClickListener(AddressAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The outer field is written first and then the adapter is notified, so getView
			// compares every visible row against the new index.
			selectedIndex = position;
			adapter.notifyDataSetChanged();
		}
	}

	/** A tap anywhere on the row selects it, as the option area does. */
	class ItemClickListener implements View.OnClickListener {
		private final AddressAdapter adapter;
		private final int position;

		ItemClickListener(AddressAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Same update as SelectClickListener, keeping row taps and option taps consistent.
			selectedIndex = position;
			adapter.notifyDataSetChanged();
		}
	}
}
