/*
 * Carries a flatter order record than NBeanOrder: mostly ids, prices, times and status values as
 * plain public fields, plus room counts, follow-up counters and a few work-kit fields. People
 * appear only as numeric ids, never as nested beans. The class has no methods of its own, so every
 * value is read and written directly.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

import com.meldarex.meijia.module.Bean.BaseBean;

public class NBeanOrderNew extends BaseBean<NBeanOrderNew> implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String id;
	/**
	 * Id fields mix int and long (admin_id and city_id are int, designer_id and province_id are
	 * long), so copying a long id into an int field needs an explicit narrowing cast.
	 */
	public int admin_id;
	public int template_id;
	public int member_id;
	public String address;
	public int goods_package_id;
	public String acreage;
	public String room_type;
	public String house_type;
	public String detail_address;
	public String remark;
	public String status;
	public int is_invite;
	public String renovation_status;
	public String new_step;
	public String step;
	public String deposit;
	public String paid;
	public String billing;
	public String launch_at;
	public String live_show;
	public String design_show;
	public int case_show;
	public int is_true;
	public long designer_id;
	public String designer_manager_standard;
	public String adviser_standard;
	public String adviser_manager_standard;
	public int city_id;
	public long province_id;
	public String cover_id;
	public String cad_id;
	public String addr_lat;
	public String addr_lng;
	public int is_elevator;
	public int elevator_layers;
	public String renovation_time;
	public String payment_first;
	public String payment_end;
	public String complete_follow_status;
	public String last_complete_follow_at;
	public String payment_first_complete;
	public String payment_end_complete;
	public int is_out_service;
	public int no_answer_count;
	public String display;
	public int follow_count;
	public String is_follow;
	public String follow_status;
	public String tax;
	public String acreage_price;
	public String package_price;
	public String store_at;
	public String to_shop_at;
	public String recovery_at;
	public String to_shop;
	public int zhuangxiu_status;
	public String zhuangxiu_intention;
	public String created_at;
	public String updated_at;
	public String deleted_at;
	public ArrayList<BeanEmoji> emojilist;//表情
	public String tax_price;
	public String elevator_price;

	public long project_manager_id;	//项目经理ID
	public long supervisor_id;
	public long teamer_designer_id;
	public int teamer_foreman_id;
	public long teamer_supervisor_id;
	public String price;
	public String acreage_terrace;	//露台面积
	public String acreage_use;	//使用面积
	public String service_price;	//服务价
	public String service_distance;	//服务距离
	/**
	 * waste_i is an int kept beside the String waste; they are separate fields and nothing here
	 * keeps them in step.
	 */
	public int waste_i; //处理垃圾
	public String waste;	//垃圾费用
	/**
	 * free_time is a raw ArrayList, so its elements come back as unchecked Objects and each reader
	 * must cast them to the type it expects.
	 */
	public ArrayList free_time;	//预约
	public String on_segment;
	public int segment_id;


	//装修百宝袋
	public String diy_man_hour;	//工时
	public String diy_price;	//费用
	public String diy_forman_price;	//施工管理费
	public String diy_picture_id; //相关图纸


	/**
	 * schedule is an int flag, not a boolean, and reads 0 when unset.
	 */
	public int schedule;// 是否需要排期

	public long area_id; //街道ID

	public long town_id;

	public String remind_at;	// 提醒时间
	public String completed_adviser_at;	// 跟进时间

	public int browse_count;
	public int follow_record_count; //跟进记录数

	public int bedroom_count;	//卧室数量
	public int balcony_count;	//阳台数量
	public int bathroom_count;	//卫生间数量
	public int kitchen_count;	//厨房数量
	public int sitting_room_count;	//客厅数量
	public int design_percentage;

	public int like_count;//点赞数量
}
