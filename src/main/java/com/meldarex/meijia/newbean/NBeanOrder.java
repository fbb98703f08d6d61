/*
 * One order with its segments and the user's own segments, the assigned designer, supervisor,
 * foreman and project manager, room counts, address and area, three offline payment records,
 * payment and signature state, the member, a comment and a contract PDF.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanSupervisor;

import com.meldarex.meijia.module.Bean.BaseBean;

import com.meldarex.meijia.activity.orders.NBeanSegment;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class NBeanOrder extends BaseBean<NBeanOrder> implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<NBeanSegment> segments;
    /**
     * Fully qualified because a class with the same simple name, NBeanMySegment, exists in this
     * package.
     */
    public List<com.meldarex.meijia.activity.orders.NBeanMySegment> my_segment;
    public NBeanGoodsPackage goods_package;
    public NBeanDesigner teamer_designer;
    public NBeanSupervisor teamer_supervisor;
    public NBeanSupervisor teamer_foreman;
    public NBeanCity city;
    public NBeanCover cover;
    /**
     * Room counts are primitive ints, so a missing count reads 0.
     */
    public int sitting_room_count;
    public int kitchen_count;
    public int bathroom_count;
    public int bedroom_count;
    public int balcony_count;
    public String address;
    public String acreage_property;
    public NBeanFirstPayOffline first_pay_offline;
    public NBeanEndPayOffline end_pay_offline;
    public NBeanDepositPayOffline deposit_pay_offline;
    public NBeanDesigner designer;
    public NBeanSupervisor supervisor;
    public NBeanProjectManager project_manager;
    public String id, step, status, deposit, packages, free_time,
            signature_step, payment_first, payment_end, payment_end_complete;
    public String evaluation, new_step;
    public NBeanComment comment;
    public NBeanMember member;
    public NBeanMemberInfo member_info;
    public NBeanContractPdf pdf;

    /**
     * Contract state names held as plain strings, so a check against them has to use equals and
     * match their exact case, not ==.
     */
    public static String CONTRACT_NO = "No";
    public static String CONTRACT_SINGLE = "Single";
    public static String CONTRACT_BOTH = "Both";
    public static String CONTRACT_CANCEL = "Cancel";
}
