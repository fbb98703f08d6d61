package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesigner extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String memberID;
        private String avatar;
        private String designerName;
        private String siteName;
        private String averagePrice;
        private String caseCount;
        private String yynum;
        private String sign;
        private List<BeanDesignerItem> caseList;

        public String getMemberID() {
            return memberID;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDesignerName() {
            return designerName;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public String getYynum() {
            return yynum;
        }

        public String getSign() {
            return sign;
        }

        public List<BeanDesignerItem> getCaseList() {
            return caseList;
        }
    }
}
