/*
 * Pairs a date-time string with the list of EvaRecordBean entries under it, through getters and
 * setters. Both fields start null, and the class is not Serializable.
 */
package com.meldarex.meijia.module.Bean;

import java.util.List;

public class EvaHistoryBean {

    private String dateTime;
    private List<EvaRecordBean> evaRecords;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<EvaRecordBean> getEvaRecords() {
        return evaRecords;
    }

    public void setEvaRecords(List<EvaRecordBean> evaRecords) {
        this.evaRecords = evaRecords;
    }
}
