/*
 * Gathers the fields of a comment to be saved: order, content, type, standard id, reply target,
 * segment, reply type, the replier's avatar and name, and an isself flag. The fields are public
 * and also have accessors, so direct writes and setters change the same values. There is no
 * validation and the class is not Serializable.
 */
package com.meldarex.meijia.module.Bean;

/**
 *   order_id必须 Integer<br>
 *   supervisor_log_id必须 Integer  回复的id ,segment_id ==0时和步骤表的id 保存一致<br>
 *   content 必须 String  评论内容<br>
 *   type 必须 Integer 1 监理的回复  <br>
 *   stage_standard_id 必须 Integer 验收标准id<br>
 *   segment_id 可选 Integer 验收部位id，非必须<br>
 */
public class BeanSaveComment {
	public String order_id;
	public String content;
	public String type;
	public String stage_standard_id;
	public String reply_id;
	/**
	 * An int, so it cannot be absent: an unset segment and an explicit 0 both read as 0, and both
	 * print as segment_id=0.
	 */
	public int segment_id;
	public String reply_type;
	public String r_avatar_id;
	public String r_name;

	public boolean isself;

	public boolean getisself() {
		return isself;
	}

	public void setIsself(boolean isself) {
		this.isself = isself;
	}

	public String getR_avatar_id() {
		return r_avatar_id;
	}

	public void setR_avatar_id(String r_avatar_id) {
		this.r_avatar_id = r_avatar_id;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}

	@Override
	public String toString() {
		// Text fields are quoted except reply_id, r_avatar_id and r_name; a null in any of them
		// prints as null, quoted or not.
		return "BeanSaveComment{" +
				"order_id='" + order_id + '\'' +
				", content='" + content + '\'' +
				", type='" + type + '\'' +
				", stage_standard_id='" + stage_standard_id + '\'' +
				", segment_id=" + segment_id +
				", reply_id=" + reply_id +
				", reply_type='" + reply_type + '\'' +
				", r_avatar_id=" + r_avatar_id +
				", r_name=" + r_name +
				", isself=" + isself +
				'}';
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStage_standard_id() {
		return stage_standard_id;
	}

	public void setStage_standard_id(String stage_standard_id) {
		this.stage_standard_id = stage_standard_id;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public int getSegment_id() {
		return segment_id;
	}

	public void setSegment_id(int segment_id) {
		this.segment_id = segment_id;
	}

	public String getReply_type() {
		return reply_type;
	}

	public void setReply_type(String reply_type) {
		this.reply_type = reply_type;
	}
}
