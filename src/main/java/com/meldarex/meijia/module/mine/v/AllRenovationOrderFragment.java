/*
 * Displays the combined payment figures of a renovation order held by the host
 * RenovationOrderActivity. initView inflates and binds the layout once, caches it in mView and
 * sets isPrepared. initData loads only when the view is prepared and nothing has been loaded yet:
 * it creates the presenter, takes the order's getAll() data from the host and fills the views
 * through setDataView. refreshView later replaces that data and refills the same views.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.mine.contract.AllRenovationOrderContract;
import com.meldarex.meijia.module.mine.p.AllRenovationOrderPresenterImpl;

public class AllRenovationOrderFragment extends BaseFragment implements AllRenovationOrderContract.AllRenovationOrderView {

	private View mView;
	private AllRenovationOrderContract.AllRenovationOrderPresenter allRenovationOrderPresenter;
	@Bind(R.id.tv_allProjectCost)
	TextView tv_allProjectCost;
	@Bind(R.id.tv_allPersonalityProjectCost)
	TextView tv_allPersonalityProjectCost;
	@Bind(R.id.tv_allCarryBudget)
	TextView tv_allCarryBudget;
	@Bind(R.id.tv_allRemoteServiceBudget)
	TextView tv_allRemoteServiceBudget;
	@Bind(R.id.tv_allTotalBudget)
	TextView tv_allTotalBudget;
	@Bind(R.id.tv_allContractPrice)
	TextView tv_allContractPrice;
	@Bind(R.id.tv_allFirstPay)
	TextView tv_allFirstPay;
	@Bind(R.id.tv_allChangePay)
	TextView tv_allChangePay;
	@Bind(R.id.tv_allRetainagePay)
	TextView tv_allRetainagePay;
	@Bind(R.id.tv_allFirstPayTitle)
	TextView tv_allFirstPayTitle;
	@Bind(R.id.tv_allRetainagePayTitle)
	TextView tv_allRetainagePayTitle;

	private RenovationOrderActivity renovationOrderActivity;
	private TypeAll payInfor;

	@Override
	protected View initView() {
		// The inflated view is cached, so later calls return the same bound view instead of
		// inflating and binding a new one.
		if (mView == null) {
			mView = View.inflate(getActivity(), R.layout.fragment_allrenovationorder, null);
			ButterKnife.bind(this, mView);
			isPrepared = true;
		}
		return mView;
	}

	@Override
	protected void initData() {
		// isPrepared and isLoad make loading happen once, and only after initView has bound the
		// views.
		if (isPrepared && !isLoad) {
			isLoad = true;
			allRenovationOrderPresenter = new AllRenovationOrderPresenterImpl(getActivity(), this);
			// The host must be a RenovationOrderActivity whose renovationOrderBean is already set,
			// or the cast or the getAll() call fails.
			renovationOrderActivity = (RenovationOrderActivity) getActivity();
			payInfor = renovationOrderActivity.renovationOrderBean.getAll();
			setDataView();
		}
	}
	
	/**
	 * Needs payInfor set and the views bound. The first five figures are shown as returned; the
	 * contract, first, change and final amounts get a ¥ prefix.
	 */
	private void setDataView() {
		tv_allProjectCost.setText(payInfor.getAcreage_price());
		tv_allPersonalityProjectCost.setText(payInfor.getDiy_price());
		tv_allCarryBudget.setText(payInfor.getElevator_price());
		tv_allRemoteServiceBudget.setText(payInfor.getService_price());
		tv_allTotalBudget.setText(payInfor.getTax_price());
		tv_allContractPrice.setText("¥" + payInfor.getTotal_price());
		tv_allFirstPay.setText("¥" + payInfor.getFirst_price());
		tv_allChangePay.setText("¥" + payInfor.getChange_material_price());
		tv_allRetainagePay.setText("¥" + payInfor.getEnd_price());
		// The titles embed the first and end amounts inside the label text.
		tv_allFirstPayTitle.setText("首款（含合同总额" + payInfor.getFirst_amount() + "）");
		tv_allRetainagePayTitle.setText("尾款（合同总额" + payInfor.getEnd_amount() + "）");
	}
	
	/**
	 * Shows new order data in the already bound views, so it should be called only after initView
	 * has run.
	 */
	public void refreshView(RenovationOrderBean data) {
		payInfor = data.getAll();
		setDataView();
	}

	@Override
	public void onFailureResponseBody(String message, String errorType) {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
