package com.meldarex.meijia.listener;

/**
 * 咨询/问题在详情页被修改后通知列表页：value 为变化类型(3 更新、4 新增)，updateIndex 为位置，data 为修改后的数据
 */
public interface ConsultationChangeListener {

    void onDataChange(Integer value, Integer updateIndex, Object data);

    /**
     * 咨询详情页关闭时回报，与 onDataChange 同义
     */
    default void onConsultationChanged(Integer value, Integer updateIndex, Object data) {
        // Forwards to onDataChange, so implementers only write that one method.
        onDataChange(value, updateIndex, data);
    }
}
