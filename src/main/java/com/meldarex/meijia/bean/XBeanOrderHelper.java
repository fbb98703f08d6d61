/*
 * Turns a BeanOrder into an XBeanOrder for display and derives a room-count label from the result.
 * getOrderDetail copies plain fields straight across, picks a status icon, cuts the package price
 * to its whole part, chooses one package picture at random, builds line totals for goods with
 * BigDecimal, gets avatar URLs through XBeanHelper, and works out the current supervision progress
 * and segment name from the last progress entry. getOrderTypeList turns an XBeanOrder's five room
 * counts into XBeanStyle entries, and getOrderTypeString joins those entries into one label. The
 * class keeps no state between calls, so one shared instance serves every conversion.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BeanSegmentScore;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class XBeanOrderHelper {
	/**
	 * Created eagerly when the class loads; the class has no instance fields, so calls through
	 * this shared object do not affect each other.
	 */
	private static XBeanOrderHelper sInstance = new XBeanOrderHelper();

	// 订单状态
	public static final String ORDER_STATUS_NORMAL = "Normal";
	/**
	 * Of these statuses, getOrderDetail only tests Completed and Canceled, to pick a status icon.
	 */
	public static final String ORDER_STATUS_OPEN = "Open";
	public static final String ORDER_STATUS_CLOSE = "Close";
	public static final String ORDER_STATUS_COMPLETED = "Completed";
	public static final String ORDER_STATUS_CANCELED = "Canceled";

	// 订单阶段
	public static final String ORDER_PHASE_CUSTOMERVISITS = "NewCustomerVisits";
	public static final String ORDER_PHASE_NEWRENOVATIONPROCESS = "NewRenovationProcess";
	public static final String ORDER_PHASE_DOWNPAYMENT = "DownPayment";
	
	// 其它状态
	public static final String ISSHOWN = "isShown";
	public static final String STATUS = "status";
	
	//新版订单阶段
	public static final String ORDER_LABLE_CREATEORDER = "CreateOrder";
	public static final String ORDER_LABLE_NEWPAYMENTFIRST = "NewPaymentFirst";
	public static final String ORDER_LABLE_NEWTHEAMOUNTOFROOM = "NewTheAmountOfRoom";
	public static final String ORDER_LABLE_NEWDECORATIONPLAN = "NewDecorationPlan";
	public static final String ORDER_LABLE_HYDROPOWER = "Hydropower";
	public static final String ORDER_LABLE_SLURRY = "Slurry";
	public static final String ORDER_LABLE_PAINT = "Paint";
	public static final String ORDER_LABLE_NEWCOMPLETED = "NewCompleted";
	public static final String ORDER_LABLE_NEWDOWNPAYMENT = "NewDownPayment";
	public static final String ORDER_LABLE_NEWPAYTHEBALANCEDUE ="NewPayTheBalanceDue";
	
	//装修阶段ID
	public static final String SEGMENT_ID = "segment_id";
	
	public static final String BEANORDER = "beanOrder";

	public static XBeanOrderHelper getInstance() {
		return sInstance;
	}
	
	// 特殊处理BeanOrder
	public XBeanOrder getOrderDetail(BeanOrder order) {
		// A new object is returned on every call; for a null order it keeps all of XBeanOrder's
		// defaults.
		XBeanOrder mxBeanOrder = new XBeanOrder();
		if (null != order) {
			mxBeanOrder.setId(order.getId());
			mxBeanOrder.setPrice(order.getPrice());
			mxBeanOrder.setPaid(order.getPaid());
			mxBeanOrder.setDeposit(order.getDeposit());
			String status = order.getStatus();
			mxBeanOrder.setStatus(status);
			// Any other status leaves statusImgId at 0, meaning no icon.
			if (ORDER_STATUS_COMPLETED.equals(status)) {
				mxBeanOrder.setStatusImgId(R.drawable.complete);
			} else if (XBeanOrderHelper.ORDER_STATUS_CANCELED.equals(status)) {
				mxBeanOrder.setStatusImgId(R.drawable.undo);
			}
			mxBeanOrder.setStep(order.getStep());
			mxBeanOrder.setFreeTime(order.getFreeTime());

			mxBeanOrder.setAddress(order.getAddress());
			mxBeanOrder.setAcreage(order.getAcreage());
			mxBeanOrder.setAcreageProperty(order.getAcreageProperty());
			mxBeanOrder.setAcreageUse(order.getAcreageUse());
			mxBeanOrder.setBedroomCount(order.getBedroomCount());
			mxBeanOrder.setSittingRoomCount(order.getSittingRoomCount());
			mxBeanOrder.setKitchenCount(order.getKitchenCount());
			mxBeanOrder.setBathroomCount(order.getBathroomCount());
			mxBeanOrder.setBalconyCount(order.getBalconyCount());
			mxBeanOrder.setRemark(order.getRemark());
			// The same source time is stored twice: formatted for display here and raw on the next
			// line.
			mxBeanOrder.setCreatedAt(StringUtils.formatDate(order.getCreatedAt()));
			mxBeanOrder.setCreatedAts((order.getCreatedAt()));
			mxBeanOrder.setLogs(order.getLogs());
			mxBeanOrder.setRenovationTime(order.getRenovationTime());
			//尾款
			mxBeanOrder.setPaymentFirst(order.getPaymentFirst());
			mxBeanOrder.setPaymentEnd(order.getPaymentEnd());
			//评论
			BeanOrderComment beanOrderComment = order.getComment();
			// A null comment keeps the empty BeanOrderComment default, so getComment on the result
			// still returns an object.
			if(beanOrderComment != null){
				mxBeanOrder.setComment(beanOrderComment);
			}

			BeanMember member = order.getMember();
			if (member != null) {
				mxBeanOrder.setMember(member);
			}
			BeanGoodsPackage beanGoodsPackage = order.getPackage();
			if (beanGoodsPackage != null) {
				mxBeanOrder.setpID(beanGoodsPackage.getId());
				mxBeanOrder.setpName(beanGoodsPackage.getName());
				mxBeanOrder.setpScore(beanGoodsPackage.getScore());
				
				String pPrice = beanGoodsPackage.getPrice();
				// Cuts at the last dot, so "1999.50" becomes "1999"; a price without a dot passes
				// through unchanged. The package price must be non-null here.
				if(pPrice.contains(".")){
					pPrice = pPrice.substring(0, pPrice.lastIndexOf("."));
				}
				
				mxBeanOrder.setpPrice(pPrice);
				
				//获取方案中的图片
				if(beanGoodsPackage.getPictures() != null && beanGoodsPackage.getPictures().size() > 0){
					int size = beanGoodsPackage.getPictures().size();
					// Math.random() is in [0,1), so the truncated product is always a valid index;
					// with 4 pictures a draw of 0.9 gives index 3.
					int random = (int) (Math.random() * size);
					BeanGoodsPackagePicture beanGoodsPackagePicture = beanGoodsPackage.getPictures().get(random);
					NBeanUserFile beanUserFile = beanGoodsPackagePicture.getPicture();
					// A picture entry without a file leaves pImage at "".
					if(beanUserFile != null){
						mxBeanOrder.setpImage(beanUserFile.getUrl());
					}
				}
			}
			
			List<BeanOrderGoods> BeanOrderGoods = order.getGoods();
			// A null or empty goods list leaves the default empty list; otherwise each entry
			// yields one XBeanOrderGoods, with only the quantity set when its goods record is
			// missing.
			if (BeanOrderGoods != null && BeanOrderGoods.size() > 0) {
				List<XBeanOrderGoods> bigBeanOrderGoodsList = new ArrayList<XBeanOrderGoods>();
				for (int i = 0; i < BeanOrderGoods.size(); i++) {
					BeanOrderGoods beanOrderGoods = BeanOrderGoods.get(i);
					XBeanOrderGoods bigBean = new XBeanOrderGoods();
					Integer quantity = beanOrderGoods.getQuantity();
					bigBean.setQuantity(quantity);
					BeanGoods beanGoods = beanOrderGoods.getGoods();
					if (beanGoods != null) {
						bigBean.setName(beanGoods.getName());
						String unitPrice = beanGoods.getUnitPrice();
						bigBean.setUnitPrice(unitPrice);
						// Multiplies the unit price as a decimal, so 3 × 19.9 gives 59.7 without
						// float rounding digits. A null quantity throws when it is unboxed.
						float price = StringUtils.toFloat(unitPrice);
						bigBean.setSumPrice(new BigDecimal(String.valueOf(price))
								.multiply(BigDecimal.valueOf(quantity)).toPlainString());
					}

					bigBeanOrderGoodsList.add(bigBean);
				}
				mxBeanOrder.setOrderGoods(bigBeanOrderGoodsList);
			}
			
			BeanAdmin beanDesigner = order.getDesigner();
			if (beanDesigner != null) {
				mxBeanOrder.setDesignerRealname(beanDesigner.getRealname());
				mxBeanOrder.setDesignerMobile(beanDesigner.getMobile());
				NBeanUserFile beanAvatar = beanDesigner.getAvatar();
				// The avatar may be null here; whatever XBeanHelper returns has getUrl called on
				// it directly.
				String avatarUrl = XBeanHelper.getInstance().getXBeanUserFile(beanAvatar).getUrl();
				mxBeanOrder.setDesignerAvatarUrl(avatarUrl);
			}
			
			// 项目经理
			BeanAdmin beanSupervisor = order.getSupervisor();
			if (beanSupervisor != null) {
				mxBeanOrder.setSupervisorRealname(beanSupervisor.getRealname());
				mxBeanOrder.setSupervisorMobile(beanSupervisor.getMobile());
				NBeanUserFile beanAvatar = beanSupervisor.getAvatar();
				String avatarUrl = XBeanHelper.getInstance().getXBeanUserFile(beanAvatar).getUrl();
				mxBeanOrder.setSupervisorAvatarUrl(avatarUrl);
			}
			//监理
			BeanSupervision supervision =  order.getSupervision();
			if(supervision != null){
				//监理ID
				mxBeanOrder.setSuperID(supervision.getId());
				//总监理
				BeanAdmin projectManager = supervision.getProjectManager();
				if(projectManager != null){
					mxBeanOrder.setSuperManager(projectManager);
					mxBeanOrder.setSuperManagerName(projectManager.getRealname());
					NBeanUserFile beanAvatar = projectManager.getAvatar();
					NBeanUserFile beanUserFile = XBeanHelper.getInstance().getXBeanUserFile(beanAvatar);
					String avatarUrl2 = beanUserFile.getUrl();
					mxBeanOrder.setSuperManagerAvatarUrl(avatarUrl2);
				}
				//设计随访
				BeanAdmin superDesigner = supervision.getDesigner();
				if(superDesigner != null){
					mxBeanOrder.setSuperDesignerName(superDesigner.getRealname());
					NBeanUserFile beanAvatar = superDesigner.getAvatar();
					NBeanUserFile beanUserFile = XBeanHelper.getInstance().getXBeanUserFile(beanAvatar);
					String avatarUrl = beanUserFile.getUrl();
					mxBeanOrder.setSuperDesignerAvatarUrl(avatarUrl);
				}
				//所有的装修阶段
				List<BeanSegment> segments = supervision.getSegments();
				if(segments != null){
					mxBeanOrder.setSegments(segments);
				}
				//给监理评分等级
				List<BeanSegmentScore> segmentScore = supervision.getSegmentScore();
				if(segmentScore != null){
					mxBeanOrder.setSegmentScore(segmentScore);
				}
				//监理的进度
				List<BeanMySegment> mySegments = supervision.getMySegments();
				// Only a non-empty progress list replaces the default, and its last entry is read
				// as the current step.
				if(mySegments != null && mySegments.size() > 0){
					mxBeanOrder.setMySegments(mySegments);
					//当前进度
					BeanMySegment beanMySegment = mySegments.get(mySegments.size() - 1);
					float progress1 = StringUtils.toFloat(beanMySegment.getProgress());
					// The cast truncates toward zero: a progress of "0.756" becomes 75.6 and then
					// 75.
					int progress2 = (int) (progress1 * 100);
					mxBeanOrder.setSuperMySegmentProgress(progress2);
					 //当前监理阶段名
					Integer segmentId = beanMySegment.getSegmentId();
					
					// Searches segments for the current step's id; each mismatch before the match
					// writes "", the first match writes the name and stops, and no match leaves
					// "". When segments is null the name keeps its default "".
					if(segments != null){
						for(int i = 0; i < segments.size(); i++){
							if(segmentId.intValue() == segments.get(i).getId().intValue()){
								mxBeanOrder.setSuperMySegmentName(segments.get(i).getName());
								break;
							}
							mxBeanOrder.setSuperMySegmentName("");
						}
					}
					
				}
				
			}
			//新版的订单流程
			List<BeanOrderStepLog> beanOrderStepLogs = order.getStepLog();
			// Copied as given; a null list keeps the empty default.
			if(beanOrderStepLogs != null){
				mxBeanOrder.setOrderStepLogList(beanOrderStepLogs);
			}
		}
		return mxBeanOrder;
	}

	/**
	 * Always five entries in a fixed order (rooms, sitting rooms, kitchens, bathrooms, balconies);
	 * a null order gives 0 for every count.
	 */
	public List<XBeanStyle> getOrderTypeList(XBeanOrder beanOrder) {
		List<XBeanStyle> xBeanStyleList = new ArrayList<XBeanStyle>();
		xBeanStyleList.clear();
		xBeanStyleList.add(new XBeanStyle("居室", "房", false, 
				null == beanOrder ? 0 : beanOrder.getBedroomCount()));
		xBeanStyleList.add(new XBeanStyle("客厅", "厅", false, 
				null == beanOrder ? 0 : beanOrder.getSittingRoomCount()));
		xBeanStyleList.add(new XBeanStyle("厨房", "厨房", false, 
				null == beanOrder ? 0 : beanOrder.getKitchenCount()));
		xBeanStyleList.add(new XBeanStyle("卫浴", "卫", false,
				null == beanOrder ? 0 : beanOrder.getBathroomCount()));
		xBeanStyleList.add(new XBeanStyle("阳台", "阳台", false, 
				null == beanOrder ? 0 : beanOrder.getBalconyCount()));
		return xBeanStyleList;
	}

	public String getOrderTypeString(List<XBeanStyle> orderTypeList) {
		StringBuffer type = new StringBuffer();
		// Entries whose id is 0 are left out; the rest are joined in list order as id then
		// subtitle, so ids 3 and 2 with subtitles 房 and 厅 give "3房2厅".
		for (XBeanStyle orderType : orderTypeList) {
			if (orderType.getId() != 0) {
				type.append(orderType.getId() + orderType.getSubTitle());
			}
		}
		// An empty list, or one whose ids are all 0, gives "".
		return type.toString();
	}
}
