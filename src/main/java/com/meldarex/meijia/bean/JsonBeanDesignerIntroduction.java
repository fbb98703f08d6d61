package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanDesignerIntroduction extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String siteName;
        private String averagePrice;
        private String job;
        private String caseCount;
        private String workYear;

        public String getSiteName() {
            return siteName;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getJob() {
            return job;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public String getWorkYear() {
            return workYear;
        }
    }
}
