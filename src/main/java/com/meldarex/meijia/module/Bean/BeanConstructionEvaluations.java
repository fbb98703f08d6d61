/*
 * Serializable evaluation of a construction job, holding the author, an overall score, the text,
 * follow-up comments and per-worker scores. Integer and string fields default to 0 and "", and
 * lists and linked objects default to null.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanConstructionEvaluationAdd;

import java.io.Serializable;
import java.util.List;

public class BeanConstructionEvaluations implements Serializable {
    private static final long serialVersionUID = 4816872739053939986L;

    private Integer id = 0; //评论ID
    /**
     * The full BeanConstruction, not just its id. Its toString is called whenever this evaluation
     * is printed.
     */
    private BeanConstruction construction = null; //施工ID
    private BeanWorker user = null; //用戶ID
    /**
     * A boxed Integer that starts at 0. setScore accepts null or any int, with no range check
     * here.
     */
    private Integer score = 0; //分数
    private String content = ""; //内容
    /**
     * BeanConstructionEvaluationAdd is taken from the separate bean package.
     */
    private List<BeanConstructionEvaluationAdd> addComment = null; //追评
    private List<BeanWorkerScore> workerScore = null; //工人评分
    /**
     * Kept as raw text, and no date parsing takes place.
     */
    private String createdAt = ""; //评论时间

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

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BeanConstructionEvaluationAdd> getAddComment() {
        return addComment;
    }

    public void setAddComment(List<BeanConstructionEvaluationAdd> addComment) {
        this.addComment = addComment;
    }

    public List<BeanWorkerScore> getWorkerScore() {
        return workerScore;
    }

    public void setWorkerScore(List<BeanWorkerScore> workerScore) {
        this.workerScore = workerScore;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BeanConstructionEvaluations [\n");
        result.append("id=" + id + "\n");
        // Printing construction runs BeanConstruction.toString, which in turn prints its
        // evaluation and step-work lists.
        result.append("construction=" + construction + "\n");
        result.append("user=" + user + "\n");
        result.append("score=" + score + "\n");
        result.append("content=" + content + "\n");
        result.append("addComment=" + addComment + "\n");
        result.append("workerScore=" + workerScore + "\n");
        result.append("createdAt=" + createdAt + "\n");
        result.append("]\n");
        return result.toString();
    }
}
