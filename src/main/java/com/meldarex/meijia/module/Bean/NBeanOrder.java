/*
 * Holds one order as a set of public fields: address and room counts, payment and deposit values,
 * step and status text, and nested beans for the people, segments, package, offline payments,
 * contract PDF, city and cover tied to the order. NBeanOrderDetails pairs it with an
 * NBeanOrderSegment. Nothing here checks or derives a value. Each field keeps whatever was
 * assigned to it, so an unset int count reads 0 and an unset reference reads null.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

import com.meldarex.meijia.module.Bean.BaseBean;

public class NBeanOrder extends BaseBean<NBeanOrder> implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * These four contract values are static but not final, so any code can reassign them, and
	 * every later read in the process then sees the new text.
	 */
	public static String CONTRACT_NO = "No";
	public static String CONTRACT_SINGLE = "Single";
	public static String CONTRACT_BOTH = "Both";
	public static String CONTRACT_CANCEL = "Cancel";
	
	public String id;
	public String step;
	public String address;
	public String detail_address;
	public String renovation_status;
	public String acreage_property;
	public String new_step;
	/**
	 * Room counts are primitive ints, so an order whose count was never set reports 0, not null.
	 */
	public int bedroom_count;
	public int balcony_count;
	public int bathroom_count;
	public int kitchen_count;
	public int sitting_room_count;
	public String payment_first;
	public String payment_end;
	public String deposit;
	public String pay_deposit;

	public NBeanProjectManager project_manager;
	public NBeanDesigner designer;
	public NBeanMember member;
	/**
	 * segments and my_segment are separate lists with different element types; neither is created
	 * here, so both stay null until assigned.
	 */
	public List<NBeanSegment> segments;
	public List<NBeanMySegment> my_segment;
	public String packages;
	public NBeanComment comment;
	public NBeanSupervisor supervisor;
	public NBeanGoodsPackage goods_package;
	public String free_time;
	public String store_at;
	public String payment_end_complete;
	public String evaluation;
	public NBeanDepositPayOffline deposit_pay_offline;
	public NBeanFirstPayOffline first_pay_offline;
	public NBeanEndPayOffline end_pay_offline;
	public String status;
	public String is_invite;
	public String signature_step;
	public NBeanMemberInfo member_info;
	public NBeanContractPdf pdf;
	public NBeanSupervisor teamer_supervisor;
	public NBeanDesigner teamer_designer;
	public NBeanCity city;
	public NBeanSupervisor teamer_foreman;
	public NBeanCover cover;
	public List<BeanEmoji> emojilist;
	public int reserve_num;
	public String next_step_name;
	public String new_step_name;
	public String button;

	@Override
	public String toString() {
		return "NBeanOrder{" +
				"id='" + id + '\'' +
				", step='" + step + '\'' +
				", address='" + address + '\'' +
				", detail_address='" + detail_address + '\'' +
				", renovation_status='" + renovation_status + '\'' +
				", acreage_property='" + acreage_property + '\'' +
				", new_step='" + new_step + '\'' +
				", bedroom_count=" + bedroom_count +
				", balcony_count=" + balcony_count +
				", bathroom_count=" + bathroom_count +
				", kitchen_count=" + kitchen_count +
				", sitting_room_count=" + sitting_room_count +
				", payment_first='" + payment_first + '\'' +
				", payment_end='" + payment_end + '\'' +
				", deposit='" + deposit + '\'' +
				", pay_deposit='" + pay_deposit + '\'' +
				", project_manager=" + project_manager +
				", designer=" + designer +
				", member=" + member +
				", segments=" + segments +
				", my_segment=" + my_segment +
				", packages='" + packages + '\'' +
				", comment=" + comment +
				", supervisor=" + supervisor +
				", goods_package=" + goods_package +
				", free_time='" + free_time + '\'' +
				", store_at='" + store_at + '\'' +
				", payment_end_complete='" + payment_end_complete + '\'' +
				", evaluation='" + evaluation + '\'' +
				", deposit_pay_offline=" + deposit_pay_offline +
				", first_pay_offline=" + first_pay_offline +
				", end_pay_offline=" + end_pay_offline +
				", status='" + status + '\'' +
				", is_invite='" + is_invite + '\'' +
				", signature_step='" + signature_step + '\'' +
				", member_info=" + member_info +
				", pdf=" + pdf +
				", teamer_supervisor=" + teamer_supervisor +
				", teamer_designer=" + teamer_designer +
				", city=" + city +
				", teamer_foreman=" + teamer_foreman +
				", cover=" + cover +
				", emojilist=" + emojilist +
				", reserve_num=" + reserve_num +
				'}';
	}
}
