package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 该信息为明细，包含子类型
 * type : 目前改变从增项得材料或者服务 service 表示半包 diy表示全包
 * message : 错误的消息
 * acreage_price : 面积单价
 * diy_price : 调整单价，只是定制的钱
 * elevator_price : 电梯费
 * total_price : 总价格
 * first_price : 首付
 * end_price : 尾款
 * service_price : 服务费*2%
 * tax_price : 税费*1.5%
 * first_amount : 定金
 * end_amount : 尾款总共/好像没有用
 * out_color : 艺术漆
 * plan_design : 软装方案
 * sworkCeramicTile : 背景贴
 * welding : 焊接
 * woodKeel : 木龙骨
 * warningBoard : 吊顶
 * plasterboard : 石膏板
 * fastener : 阳角条
 * artCover : 艺术涂料
 * paint : 乳胶漆
 * abrasive : 基层砂浆
 * whiteWall : 清水墙
 * heating : 腾退期取暖费
 * cuplock : 安全脚手架
 * pump : 建渣泵
 * skipGarbage : 集装箱垃圾处理费
 * person_sup : 搬渣人员
 * equipment_sup : 车辆
 * wall_tool : 墙砖切割机
 * wallpaper_tool : 墙纸卷轴
 * weld_tool : 焊接套装
 * cut_tool : 电锯电转磨
 */

public class TypeAll implements Serializable {
	/**
	 * This may be negative because the material change can add to or subtract from the total.
	 */
	private double change_material_price;// 从增项得材料或者服务的钱，可加可减
	/**
	 * The payment amounts are doubles while the deposit and fee fields are strings, so mind the
	 * types when combining them.
	 */
	private double total_price;// 总价格
	private double first_price;// 首付
	private double end_price;// 尾款
	/**
	 * Although it is named as an amount, this is the deposit and is held as a string.
	 */
	private String first_amount;//定金
	/**
	 * This is also a string and has to be parsed before it is used in any arithmetic.
	 */
	private String end_amount;//尾款总计

	private String message;

	private String acreage_price;
	/**
	 * For the full package, this is the custom part plus the service fee.
	 */
	private String diy_price;// 全包就是定制的钱，加上服务费
	private String elevator_price;// 电梯费
	/**
	 * This is 2 percent of the base, so a base of 10000 gives 200.
	 */
	private String service_price;// 服务费2%
	/**
	 * This is 1.5 percent of the base, so a base of 10000 gives 150.
	 */
	private String tax_price;// 税费1.5%

	/**
	 * The getters hand back values exactly as they were parsed, and none of them is derived or
	 * rounded here.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAcreage_price() {
		return acreage_price;
	}

	public void setAcreage_price(String acreage_price) {
		this.acreage_price = acreage_price;
	}

	public String getDiy_price() {
		return diy_price;
	}

	public void setDiy_price(String diy_price) {
		this.diy_price = diy_price;
	}

	public String getElevator_price() {
		return elevator_price;
	}

	public void setElevator_price(String elevator_price) {
		this.elevator_price = elevator_price;
	}

	public String getService_price() {
		return service_price;
	}

	public void setService_price(String service_price) {
		this.service_price = service_price;
	}

	public String getTax_price() {
		return tax_price;
	}

	public void setTax_price(String tax_price) {
		this.tax_price = tax_price;
	}

	public double getChange_material_price() {
		return change_material_price;
	}

	public void setChange_material_price(double change_material_price) {
		this.change_material_price = change_material_price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public double getFirst_price() {
		return first_price;
	}

	public void setFirst_price(double first_price) {
		this.first_price = first_price;
	}

	public double getEnd_price() {
		return end_price;
	}

	public void setEnd_price(double end_price) {
		this.end_price = end_price;
	}

	public String getFirst_amount() {
		return first_amount;
	}

	public void setFirst_amount(String first_amount) {
		this.first_amount = first_amount;
	}

	public String getEnd_amount() {
		return end_amount;
	}

	public void setEnd_amount(String end_amount) {
		this.end_amount = end_amount;
	}

	@Override
	public String toString() {
		return "TypeAll{" +
				"message='" + message + '\'' +
				", acreage_price='" + acreage_price + '\'' +
				", diy_price='" + diy_price + '\'' +
				", elevator_price='" + elevator_price + '\'' +
				", service_price='" + service_price + '\'' +
				", tax_price='" + tax_price + '\'' +
				", change_material_price=" + change_material_price +
				", total_price=" + total_price +
				", first_price=" + first_price +
				", end_price=" + end_price +
				", first_amount='" + first_amount + '\'' +
				", end_amount='" + end_amount + '\'' +
				'}';
	}
}
