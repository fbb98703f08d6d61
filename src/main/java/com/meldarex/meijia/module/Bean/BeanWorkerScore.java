/*
 * Holds one score record that links a construction site, a worker and a score description to an
 * integer score and its creation time, through plain getters and setters. It implements
 * Serializable, and the fixed serialVersionUID keeps stored instances readable as long as the
 * field layout stays compatible.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanWorkerScoreDescription;

import java.io.Serializable;

/**
 * 工人评分对象
 */
public class BeanWorkerScore implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -4561946647792904594L;

    /**
     * The numeric fields start at 0 and createdAt starts as an empty string, so those getters
     * return a value even before anything is set. The three object references start as null.
     */
    private Integer id = 0; // id
    private BeanConstruction construction = null; // 所属工地
    private BeanWorker worker = null; // 所属工人
    private BeanWorkerScoreDescription description = null; // 描述
    private Integer score = 0; // 分数
    private String createdAt = ""; // 创建时间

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

    public BeanWorker getWorker() {
        return worker;
    }

    public void setWorker(BeanWorker worker) {
        this.worker = worker;
    }

    public BeanWorkerScoreDescription getDescription() {
        return description;
    }

    public void setDescription(BeanWorkerScoreDescription description) {
        this.description = description;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one "name=value" line per field. Nested objects are
        // rendered by their own toString, and a null reference prints as "null".
        StringBuffer result = new StringBuffer();
        result.append("BeanWorkerScore [\n");
        result.append("id="+id+"\n");
        result.append("construction="+construction+"\n");
        result.append("worker="+worker+"\n");
        result.append("description="+description+"\n");
        result.append("score="+score+"\n");
        result.append("createdAt="+createdAt+"\n");
        result.append("]\n");
        return result.toString();
    }
}
