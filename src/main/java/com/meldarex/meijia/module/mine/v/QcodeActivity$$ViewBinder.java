/*
 * Binds every view field of a QcodeActivity by looking up its layout id, and clears them all again
 * on unbind. bind writes the fields straight into the activity, and ButterKnife stops with an
 * error if any id is missing or its view is the wrong type. unbind sets the same fields back to
 * null so the activity stops holding views. Both methods must list the same fields for the
 * activity to be fully reset.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class QcodeActivity$$ViewBinder<T extends QcodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTopLayout = finder.castView((View) finder.findRequiredView(source, R.id.topLayout, "field 'mTopLayout'"), R.id.topLayout, "field 'mTopLayout'");
        target.mIndicator = finder.castView((View) finder.findRequiredView(source, R.id.index_product_images_indicator, "field 'mIndicator'"), R.id.index_product_images_indicator, "field 'mIndicator'");
        target.mViewPager    = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.myScrollView  = finder.castView((View) finder.findRequiredView(source, R.id.scrollView1, "field 'myScrollView'"), R.id.scrollView1, "field 'myScrollView'");
        target.mBuyLayout = finder.castView((View) finder.findRequiredView(source, R.id.buy, "field 'mBuyLayout'"), R.id.buy, "field 'mBuyLayout'");
        target.mTopBuyLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_buy_layout, "field 'mTopBuyLayout'"), R.id.top_buy_layout, "field 'mTopBuyLayout'");

        target.mAvaterContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_avater_container, "field 'mAvaterContainer'"), R.id.ll_avater_container, "field 'mAvaterContainer'");
        target.mLlUserPartner = finder.castView((View) finder.findRequiredView(source, R.id.ll_user_partner, "field 'mLlUserPartner'"), R.id.ll_user_partner, "field 'mLlUserPartner'");
        target.mLlUserPartnerProgress = finder.castView((View) finder.findRequiredView(source, R.id.ll_user_partner_progress, "field 'mLlUserPartnerProgress'"), R.id.ll_user_partner_progress, "field 'mLlUserPartnerProgress'");
        // The divider field takes the view with id textView10, so renaming that id in the layout
        // means changing it both here and in the activity's @Bind annotation.
        target.mDivider = finder.castView((View) finder.findRequiredView(source, R.id.textView10, "field 'mDivider'"), R.id.textView10, "field 'mDivider'");

        //进度条
        target.mTvCostRest = finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_rest, "field 'mTvCostRest'"), R.id.tv_cost_rest, "field 'mTvCostRest'");
        target.mTvCostNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_cost_num, "field 'mTvCostNum'"), R.id.tv_cost_num, "field 'mTvCostNum'");
        // The cast target is inferred from the field, so the progressBar1 view must really be a
        // ProgressBar or binding fails at this line.
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'"), R.id.progressBar1, "field 'progressBar'");
        target.currenProgress = finder.castView((View) finder.findRequiredView(source, R.id.tv_curren_progress, "field 'currenProgress'"), R.id.tv_curren_progress, "field 'currenProgress'");
        target.mTvCityName = finder.castView((View) finder.findRequiredView(source, R.id.tv_qcode_city, "field 'mTvCityName'"), R.id.tv_qcode_city, "field 'mTvCityName'");

        // These three four-field groups bind the per-slot views that the activity fills from city
        // list entries 0 to 3, in the same order.
        target.mTvXmCustomer = finder.castView((View) finder.findRequiredView(source, R.id.xm_customer, "field 'mTvXmCustomer'"), R.id.xm_customer, "field 'mTvXmCustomer'");
        target.mTvShCustomer = finder.castView((View) finder.findRequiredView(source, R.id.sh_customer, "field 'mTvShCustomer'"), R.id.sh_customer, "field 'mTvShCustomer'");
        target.mTvFzCustomer = finder.castView((View) finder.findRequiredView(source, R.id.fz_customer, "field 'mTvFzCustomer'"), R.id.fz_customer, "field 'mTvFzCustomer'");
        target.mTvWhCustomer = finder.castView((View) finder.findRequiredView(source, R.id.wh_customer, "field 'mTvWhCustomer'"), R.id.wh_customer, "field 'mTvWhCustomer'");

        target.imgXM = finder.castView((View) finder.findRequiredView(source, R.id.img_xm, "field 'imgXM'"), R.id.img_xm, "field 'imgXM'");
        target.imgSH = finder.castView((View) finder.findRequiredView(source, R.id.img_sh, "field 'imgSH'"), R.id.img_sh, "field 'imgSH'");
        target.imgFZ = finder.castView((View) finder.findRequiredView(source, R.id.img_fz, "field 'imgFZ'"), R.id.img_fz, "field 'imgFZ'");
        target.imgWH = finder.castView((View) finder.findRequiredView(source, R.id.img_wh, "field 'imgWH'"), R.id.img_wh, "field 'imgWH'");

        target.mCityNameXM = finder.castView((View) finder.findRequiredView(source, R.id.tv_city_xm, "field 'mCityNameXM'"), R.id.tv_city_xm, "field 'mCityNameXM'");
        target.mCityNameSH = finder.castView((View) finder.findRequiredView(source, R.id.tv_city_sh, "field 'mCityNameSH'"), R.id.tv_city_sh, "field 'mCityNameSH'");
        target.mCityNameFZ = finder.castView((View) finder.findRequiredView(source, R.id.tv_city_fz, "field 'mCityNameFZ'"), R.id.tv_city_fz, "field 'mCityNameFZ'");
        target.mCityNameWH = finder.castView((View) finder.findRequiredView(source, R.id.tv_city_wh, "field 'mCityNameWH'"), R.id.tv_city_wh, "field 'mCityNameWH'");
    }

    @Override
    public void unbind(T target) {
        target.mTopLayout = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.myScrollView = null;
        target.mBuyLayout = null;
        target.mTopBuyLayout = null;

        target.mAvaterContainer = null;
        target.mLlUserPartner = null;
        target.mLlUserPartnerProgress = null;
        target.mDivider = null;

        target.mTvCostRest = null;
        target.mTvCostNum = null;
        target.progressBar = null;
        target.currenProgress = null;
        target.mTvCityName = null;

        target.mTvXmCustomer = null;
        target.mTvShCustomer = null;
        target.mTvFzCustomer = null;
        target.mTvWhCustomer = null;

        target.imgXM = null;
        target.imgSH = null;
        target.imgFZ = null;
        target.imgWH = null;

        target.mCityNameXM = null;
        target.mCityNameSH = null;
        target.mCityNameFZ = null;
        target.mCityNameWH = null;
    }
}
