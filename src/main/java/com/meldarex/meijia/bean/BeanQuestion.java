package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;
import java.util.List;

/**
 * <问题对象>
 */
public class BeanQuestion implements Serializable {
    
    /** serialVersionUID. */
    private static final long serialVersionUID = -8498021526390577545L;

    /**
     * Boxed id defaulting to 0; setId can still store null.
     */
    private Integer id = 0;
    
    /**
     * Typed as Object, so callers must check its runtime type, perhaps guided by userType, before
     * casting.
     */
    private Object user = null;
    
    /**
     * Free text with default ""; nothing here checks it against the actual type of user.
     */
    private String userType = "";
    
    private BeanSupervision supervision = null;
    
    private BeanStep step = null;
    
    /**
     * Stored separately from answers and not derived from the list size.
     */
    private Integer answerCount = 0;
    
    private String content = "";
    
    /**
     * Field kept as spelled "pictrue", which fixes the getter and setter names; null when no
     * picture is set.
     */
    private NBeanUserFile pictrue = null;
    
    /**
     * Null rather than empty by default; check it before iterating.
     */
    private List<BeanAnswer> answers = null;
    
    /**
     * Raw String timestamp with no parsing.
     */
    private String createdAt = "";

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Gets the user.
     * 
     * @return the user
     */
    public Object getUser() {
        return user;
    }

    /**
     * Sets the user.
     * 
     * @param user
     *            the user to set
     */
    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Gets the user type.
     * 
     * @return the userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * Sets the user type.
     * 
     * @param userType
     *            the userType to set
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Gets the supervision.
     * 
     * @return the supervision
     */
    public BeanSupervision getSupervision() {
        return supervision;
    }

    /**
     * Sets the supervision.
     * 
     * @param supervision
     *            the supervision to set
     */
    public void setSupervision(BeanSupervision supervision) {
        this.supervision = supervision;
    }

    /**
     * Gets the step.
     * 
     * @return the step
     */
    public BeanStep getStep() {
        return step;
    }

    /**
     * Sets the step.
     * 
     * @param step
     *            the step to set
     */
    public void setStep(BeanStep step) {
        this.step = step;
    }

    /**
     * Gets the answer count.
     * 
     * @return the answerCount
     */
    public Integer getAnswerCount() {
        return answerCount;
    }

    /**
     * Sets the answer count.
     * 
     * @param answerCount
     *            the answerCount to set
     */
    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Gets the content.
     * 
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content.
     * 
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the pictrue.
     * 
     * @return the pictrue
     */
    public NBeanUserFile getPictrue() {
        return pictrue;
    }

    /**
     * Sets the pictrue.
     * 
     * @param pictrue
     *            the pictrue to set
     */
    public void setPictrue(NBeanUserFile pictrue) {
        this.pictrue = pictrue;
    }

    /**
     * Gets the answers.
     * 
     * @return the answers
     */
    public List<BeanAnswer> getAnswers() {
        return answers;
    }

    /**
     * Sets the answers.
     * 
     * @param answers
     *            the answers to set
     */
    public void setAnswers(List<BeanAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Gets the created at.
     * 
     * @return the createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Sets the created at.
     * 
     * @param createdAt
     *            the createdAt to set
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // Prints user through its own toString, whatever its runtime type.
        StringBuffer sb = new StringBuffer();
        
        sb.append("BeanQuestion [\n");
        
        sb.append("id=" + id + "\n");
        sb.append("user=" + user + "\n");
        sb.append("userType=" + userType + "\n");
        sb.append("supervision=" + supervision + "\n");
        sb.append("step=" + step + "\n");
        sb.append("answerCount=" + answerCount + "\n");
        sb.append("content=" + content + "\n");
        sb.append("pictrue=" + pictrue + "\n");
        sb.append("answers=" + answers + "\n");
        sb.append("createdAt=" + createdAt + "\n");
        
        sb.append("]\n");

        return sb.toString();    
    }

}
