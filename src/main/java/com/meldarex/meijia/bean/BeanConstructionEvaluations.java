/*
 * A serializable evaluation of a construction by a worker, with a score, text, added comments,
 * per-worker scores and a creation time. It refers back to its BeanConstruction, which in turn
 * lists evaluations as constructionComment and monitorComment.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanConstructionEvaluations implements Serializable{

	    private static final long serialVersionUID = 4816872739053939986L;

	    private Integer id = 0;

	    private BeanConstruction construction = null;

	    private BeanWorker user = null;

	    /**
	     * Starts at 0; no range is enforced here.
	     */
	    private Integer score = 0;

	    private String content = "";

	    /**
	     * Has no initializer, so like the other list it is null until set.
	     */
	    private List<BeanConstructionEvaluationAdd> addComment;

	    private List<BeanWorkerScore> workerScore = null;

	    private String createdAt = "";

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

		public void setAddComment(
				List<BeanConstructionEvaluationAdd> addComment) {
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

		/**
		 * Prints the construction through its own toString, so the output nests the whole
		 * construction text.
		 */
		@Override
		public String toString() {
		    StringBuffer sb = new StringBuffer();
		    sb.append("BeanConstructionEvaluations [\n")
		            .append("id=" + id + "\n")
		            .append("construction=" + construction + "\n")
		            .append("user=" + user + "\n")
		            .append("score=" + score + "\n")
		            .append("content=" + content + "\n")
		            .append("addComment=" + addComment + "\n")
		            .append("workerScore=" + workerScore + "\n")
		            .append("createdAt=" + createdAt + "\n")
		            .append("]\n");
		    return sb.toString();
		}
}
