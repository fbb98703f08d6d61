/*
 * Holds a list of designer entries as an ApiResponse. Each nested Data carries a member id,
 * avatar, designer name, site name, average price, case count, a yynum value, a sign string and a
 * list of BeanDesignerItem pictures. Every value except the case list is a string, and nothing is
 * parsed or validated here, so callers convert prices and counts themselves.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesigner extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called; the list is held by reference, not copied.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no outer JsonBeanDesigner instance and serializes on its own.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String memberID;
        private String avatar;
        private String designerName;
        private String siteName;
        private String averagePrice;
        /**
         * caseCount is text and is not tied to caseList, so a count of 3 can sit beside a list of
         * any length.
         */
        private String caseCount;
        private String yynum;
        private String sign;
        /**
         * Each item must be serializable for Data to serialize; BeanDesignerItem is.
         */
        private List<BeanDesignerItem> caseList;

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public void setCaseCount(String caseCount) {
            this.caseCount = caseCount;
        }

        public String getYynum() {
            return yynum;
        }

        public void setYynum(String yynum) {
            this.yynum = yynum;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<BeanDesignerItem> getCaseList() {
            return caseList;
        }

        public void setCaseList(List<BeanDesignerItem> caseList) {
            this.caseList = caseList;
        }
    }
}
