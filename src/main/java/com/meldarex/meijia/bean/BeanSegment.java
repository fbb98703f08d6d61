package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BeanSegmentScoreDescription;

import java.io.Serializable;
import java.util.List;

/**
 * <阶段对象>
 */
public class BeanSegment implements Serializable {
    
    /** serialVersionUID. */
    private static final long serialVersionUID = -7100867645387875668L;

    /**
     * Boxed id defaulting to 0 instead of null.
     */
    private Integer id = 0;
    
    /**
     * Two icon references, both null by default and set independently.
     */
    private NBeanUserFile icon = null;
    
    private NBeanUserFile iconActive = null;
    
    private String name = "";
    
    /**
     * Lists default to null, not empty; check them before iterating.
     */
    private List<BeanSegmentWorkType> workType = null;
    
    private String description = "";
    
    /**
     * Score descriptions are kept as given; no ordering or uniqueness is enforced.
     */
    private List<BeanSegmentScoreDescription> segmentScoreDescription = null;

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
     * Gets the icon.
     * 
     * @return the icon
     */
    public NBeanUserFile getIcon() {
        return icon;
    }

    /**
     * Sets the icon.
     * 
     * @param icon
     *            the icon to set
     */
    public void setIcon(NBeanUserFile icon) {
        this.icon = icon;
    }

    /**
     * Gets the icon active.
     * 
     * @return the iconActive
     */
    public NBeanUserFile getIconActive() {
        return iconActive;
    }

    /**
     * Sets the icon active.
     * 
     * @param iconActive
     *            the iconActive to set
     */
    public void setIconActive(NBeanUserFile iconActive) {
        this.iconActive = iconActive;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the work type.
     * 
     * @return the workType
     */
    public List<BeanSegmentWorkType> getWorkType() {
        return workType;
    }

    /**
     * Sets the work type.
     * 
     * @param workType
     *            the workType to set
     */
    public void setWorkType(List<BeanSegmentWorkType> workType) {
        this.workType = workType;
    }

    /**
     * Gets the description.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * 
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the segment score description.
     * 
     * @return the segmentScoreDescription
     */
    public List<BeanSegmentScoreDescription> getSegmentScoreDescription() {
        return segmentScoreDescription;
    }

    /**
     * Sets the segment score description.
     * 
     * @param segmentScoreDescription
     *            the segmentScoreDescription to set
     */
    public void setSegmentScoreDescription(
            List<BeanSegmentScoreDescription> segmentScoreDescription) {
        this.segmentScoreDescription = segmentScoreDescription;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // Multi-line dump; list fields print through List.toString, or "null" when unset.
        StringBuffer sb = new StringBuffer();
        sb.append("BeanSegment [\n");
        
        sb.append("id=" + id + "\n");
        sb.append("icon=" + icon + "\n");
        sb.append("iconActive=" + iconActive + "\n");
        sb.append("name=" + name + "\n");
        sb.append("workType=" + workType + "\n");
        sb.append("description=" + description + "\n");
        sb.append("segmentScoreDescription=" + segmentScoreDescription + "\n");
        
        sb.append("]\n");

        return sb.toString();
    }

}
