/*
 * Holds one unread flag string for each section. Each starts as an empty string, so getters return
 * "" rather than null until a setter runs. Setters accept any value, including null.
 */
package com.meldarex.meijia.module.Bean;

/**
 * 名称：UserReadPointBean
 * 描述：设置是否显示 未读小红点
 *
 */
public class UserReadPointBean {
    /**
     * 消息中心
     */
    private String messagePoint = "";
    /**
     * 订单设计
     */
    private String orderPoint = "";

    /**
     * 服务订单
     */
    private String severOrderPoint = "";

    /**
     * 工长建议
     */
    private String suggestionPoint = "";

    /**
     * 服务咨询
     */
    private String severConsultationPoint = "";

    /**
     * Returns "" when never set, so a check for empty text covers the unset case.
     */
    public String getMessagePoint() {
        return messagePoint;
    }

    public void setMessagePoint(String messagePoint) {
        this.messagePoint = messagePoint;
    }

    public String getOrderPoint() {
        return orderPoint;
    }

    public void setOrderPoint(String orderPoint) {
        this.orderPoint = orderPoint;
    }

    public String getSeverOrderPoint() {
        return severOrderPoint;
    }

    public void setSeverOrderPoint(String severOrderPoint) {
        this.severOrderPoint = severOrderPoint;
    }

    public String getSuggestionPoint() {
        return suggestionPoint;
    }

    public void setSuggestionPoint(String suggestionPoint) {
        this.suggestionPoint = suggestionPoint;
    }

    public String getSeverConsultationPoint() {
        return severConsultationPoint;
    }

    public void setSeverConsultationPoint(String severConsultationPoint) {
        this.severConsultationPoint = severConsultationPoint;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // The label reads BeanGetReadPoint, not the class name, so search logs for that text.
        result.append("BeanGetReadPoint [\n");

        // Puts one field on each line; the result ends with "]\n", so it prints as a block of
        // lines.
        result.append("messagePoint=" + messagePoint + "\n");
        result.append("orderPoint=" + orderPoint + "\n");
        result.append("severOrderPoint=" + severOrderPoint + "\n");
        result.append("suggestionPoint=" + suggestionPoint + "\n");
        result.append("severConsultationPoint=" + severConsultationPoint + "\n");

        result.append("]\n");
        // With nothing set, each line ends right after the equals sign, for example messagePoint=.
        return result.toString();
    }
}
