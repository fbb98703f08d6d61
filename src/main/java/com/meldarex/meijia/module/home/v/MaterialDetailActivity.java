/*
 * Shows the detail page of one material item. onCreate builds the presenter, wires the views,
 * shows a progress dialog and asks the presenter for details using the "id" extra. The presenter
 * answers through onSuccessResponseBody or onFailureResponseBody, and each of them closes the
 * progress dialog. Success copies the GoodDetailBean into the image and text views and keeps it
 * for the buy button. RxBindingUtils routes clicks to clicks(View), which either closes the page
 * with a slide animation or opens the shopping cart with the item's mall URL.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.GoodDetailBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView.MaterialDetailView;
import com.meldarex.meijia.module.home.p.MaterialDetailPresenterImpl;
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.MyTextView;
import com.meldarex.meijia.widget.TitleBorderLayout;

public class MaterialDetailActivity extends BaseActivity implements RxBindingUtils.RxBindingView, MaterialDetailView {

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    @Bind(R.id.iv_goodDetailImg)
    ImageView iv_goodDetailImg;
    @Bind(R.id.tv_goodDetailcontent)
    MyTextView tv_goodDetailcontent;
    @Bind(R.id.ll_materiialBuy)
    LinearLayout ll_materiialBuy;
    @Bind(R.id.tv_materiialBuy)
    TextView tv_materiialBuy;

    /**
     * These are looked up with findViewById in initView rather than bound, and their text is
     * written only in onSuccessResponseBody.
     */
    private TextView tvMaterialName, tvShopName, tvBrand, tvModel, tvSize, tvTextTure, tvColor, tvUnit ,tvBoderContent;
    private TitleBorderLayout titleBorderLayout;

    private BasePresenter.MaterialDetailPresenter materialDetailPresenter;

    /**
     * Set only by a successful response with non-null data; the buy click reads its URL.
     */
    private GoodDetailBean goodDetailBean;

    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        // initData must run before the request below because it creates materialDetailPresenter;
        // initView only needs the bound views.
        initData();
        initView();
        ProgressDialogUtil.show(this);
        // A missing "id" extra defaults to 0, and appending "" turns the int into the string the
        // presenter takes, so 0 becomes "0".
        materialDetailPresenter.getDetailInforById(getIntent().getIntExtra("id",0)+"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back, this);
        tv_base_title_name.setText("物料清单");
        tvMaterialName = (TextView) findViewById(R.id.tv_material_name);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvBrand = (TextView) findViewById(R.id.tv_brand_name);
        tvModel = (TextView) findViewById(R.id.tv_model_name);
        tvSize = (TextView) findViewById(R.id.tv_size_name);
        tvTextTure = (TextView) findViewById(R.id.tv_texture_name);
        tvColor = (TextView) findViewById(R.id.tv_color_name);
        tvUnit = (TextView) findViewById(R.id.tv_unit_name);
        tv_goodDetailcontent.setSpacing(4);
    }

    @Override
    protected void initData() {
        materialDetailPresenter = new MaterialDetailPresenterImpl(this, this);
    }

    @Override
    public void clicks(View view) {
        // Dispatches on the clicked view's ID. tv_materiialBuy only reaches this method after a
        // response with a non-empty URL has registered it.
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_materiialBuy:
                Intent intent = new Intent(this, NewMyShoppingCartActivity.class);
                intent.putExtra("MALL_URL",goodDetailBean.getUrl());
                // The cart page gets the item's URL under "MALL_URL" and the fixed click type "0".
                intent.putExtra("CLICKTYPE","0");
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        // An errorType of "0" shows a fixed failure toast instead of the message; every other type
        // shows the message that was passed in.
        if (errorType.equals("0")) {
            ShowToast("服务请求失败");
        } else {
            ShowToast(message);
            if (errorType.equals("401")) {

            }
        }
    }

    @Override
    public void onSuccessResponseBody(BaseBean<GoodDetailBean> data) {
        ProgressDialogUtil.dismiss();
        // A response whose data is null is handled like a failure and shows the same fixed toast.
        if (data.getData() != null) {
            goodDetailBean = data.getData();
            Log.e("dfs", String.valueOf(goodDetailBean.getDesc()));
            glideLoaderImgUtil.display(goodDetailBean.getPic_url(), iv_goodDetailImg);
            tvMaterialName.setText(goodDetailBean.getName());
            // The shop-name view is filled with the brand, so the brand text appears in two
            // places.
            tvShopName.setText(goodDetailBean.getBrand());
            tv_goodDetailcontent.setText(goodDetailBean.getDesc());
            tvBrand.setText(goodDetailBean.getBrand());
            tvModel.setText(goodDetailBean.getModel());
            tvSize.setText(goodDetailBean.getSize());
            tvTextTure.setText(goodDetailBean.getMaterial());
            tvColor.setText(goodDetailBean.getColor());
            tvUnit.setText(goodDetailBean.getUnit());

            // The buy bar is made visible and its click registered only for a non-null, non-empty
            // URL, so clicks reads goodDetailBean only after it has been set.
            if (goodDetailBean.getUrl() != null && !goodDetailBean.getUrl().equals("")) {
                ll_materiialBuy.setVisibility(View.VISIBLE);
                RxBindingUtils.clicks(tv_materiialBuy, this);
            }
        } else {
            ShowToast("服务请求失败");
        }
    }
}
