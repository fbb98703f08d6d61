/*
 * Serializable link between a construction job, a worker and one step, carrying that step's
 * progress status as a string. Linked objects default to null, id to 0 and status to "".
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanConstructionStepWork implements Serializable {
    private static final long serialVersionUID = -1031434500379919988L;

    private Integer id = 0; //作业ID
    private BeanConstruction construction = null; //施工ID
    private BeanWorker user = null; //用戶ID
    private BeanStep step = null; //步骤ID
    /**
     * Free text: the stages named in the label are not enforced, so any string can be stored.
     */
    private String status = ""; //状态（待开工、施工中、待整改、待验收、已验收）

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BeanConstruction getConstruction() {
        return construction;
    }

    public void setConstruction(BeanConstruction construction) {
        this.construction = construction;
    }

    public BeanWorker getUser() {
        return user;
    }

    public void setUser(BeanWorker user) {
        this.user = user;
    }

    public BeanStep getStep() {
        return step;
    }

    public void setStep(BeanStep step) {
        this.step = step;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BeanConstructionStepWork [\n");
        result.append("id=" + id + "\n");
        // Prints the full linked BeanConstruction, whose own toString lists its step jobs.
        result.append("construction=" + construction + "\n");
        result.append("user=" + user + "\n");
        result.append("step=" + step + "\n");
        result.append("status=" + status + "\n");
        result.append("]\n");
        return result.toString();
    }
}
