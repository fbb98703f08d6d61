/*
 * Wraps one introduction Data object with a status and message, as an ApiResponse. Data holds a
 * site name, average price, job, case count and work years, all as strings that are stored exactly
 * as set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanDesignerIntroduction extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declared here rather than inherited, since JsonBeanBase has no fields; an unset status reads
     * 0.
     */
    private int status;
    private String message;
    /**
     * A single object, not a list as in JsonBeanDesigner; null until setData is called.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to the enclosing response.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String siteName;
        private String averagePrice;
        private String job;
        private String caseCount;
        /**
         * Years are text; parse them before comparing, since as strings "9" sorts after "10".
         */
        private String workYear;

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

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public void setCaseCount(String caseCount) {
            this.caseCount = caseCount;
        }

        public String getWorkYear() {
            return workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }
    }
}
