package com.meldarex.meijia.module.Bean;

/**
 * order_id 必须 Integer 监理评级所属的订单 id <br>
 * supervisor_log_id 必须 Integer 监理全面检查自带的id，和评级 id 一致 <br>
 * stage_standard_id 必须 Integer 验收标准 id，步骤id <br>
 * segment_id 非必须 Integer 验收部位id，验收步骤为全面检查的情况下必传 <br>
 * status 必须 Integer 监查状态。1.良好<br/>
 * 2.一般<br/>
 * 3.不行 <br>
 * isLick 必须 boolean 评级是点赞（不是点赞就不在请求 body 里面，点赞就 true）<br>
 * type 必须 Integer 1 agree 点赞成功 0 agree_cancel 取消点赞<br>
 */
public class BeanSavePraise {

	public String order_id;

	public String supervisor_log_id;

	public String stage_standard_id;

	public int segment_id;

	/**
	 * Status code as text: "1" good, "2" fair, "3" poor.
	 */
	public String status;

	/**
	 * Per the class doc, only a true value belongs in the request body; a false value should leave
	 * the key out.
	 */
	public boolean isLick;

	/**
	 * "1" sends a like and "0" cancels one; this is separate from isLick.
	 */
	public String type;

	@Override
	public String toString() {
		return "BeanSavePraise{" +
				"order_id='" + order_id + '\'' +
				", supervisor_log_id='" + supervisor_log_id + '\'' +
				", stage_standard_id='" + stage_standard_id + '\'' +
				", segment_id=" + segment_id +
				", status='" + status + '\'' +
				", isLick=" + isLick +
				", type='" + type + '\'' +
				'}';
	}

	/**
	 * Named isLick rather than isIsLick, so bean tools read this as property "lick" while the
	 * field is isLick.
	 */
	public boolean isLick() {
		return isLick;
	}

	public void setLick(boolean lick) {
		isLick = lick;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getSupervisor_log_id() {
		return supervisor_log_id;
	}

	public void setSupervisor_log_id(String supervisor_log_id) {
		this.supervisor_log_id = supervisor_log_id;
	}

	public String getStage_standard_id() {
		return stage_standard_id;
	}

	public void setStage_standard_id(String stage_standard_id) {
		this.stage_standard_id = stage_standard_id;
	}

	public int getSegment_id() {
		return segment_id;
	}

	public void setSegment_id(int segment_id) {
		this.segment_id = segment_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
