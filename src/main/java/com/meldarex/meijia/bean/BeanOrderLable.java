/*
 * Holds one order label as a serializable value object: an id, title, perfix text, segment id,
 * three pictures and a status string. Each setter stores its argument as given, and toString dumps
 * every field for debugging.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

/**
 * <订单分期标签对象>
 */
public class BeanOrderLable implements Serializable {
	/**
	 *序列化
	 */
	private static final long serialVersionUID = -4943697806388635773L;
	
	/**
	 * The Integer and String fields start as 0 and the empty string, not null, so a new object
	 * unboxes and prints safely until a setter stores null.
	 */
	private Integer id = 0;
	
	private String title = "";
	
	private String perfix = "";
	
	private Integer segmentId = 0;
	
	/**
	 * The three picture fields are the only ones that start as null, so check for null before
	 * using the result of getIngPicture, getNottoPicture or getCompletePicture.
	 */
	private NBeanUserFile ingPicture = null;
	
	private NBeanUserFile nottoPicture = null;
	
	private NBeanUserFile completePicture = null;
	
	private String status = "";

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPerfix() {
		return perfix;
	}

	public void setPerfix(String perfix) {
		this.perfix = perfix;
	}

	public Integer getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(Integer segmentId) {
		this.segmentId = segmentId;
	}

	public NBeanUserFile getIngPicture() {
		return ingPicture;
	}

	public void setIngPicture(NBeanUserFile ingPicture) {
		this.ingPicture = ingPicture;
	}

	public NBeanUserFile getNottoPicture() {
		return nottoPicture;
	}

	public void setNottoPicture(NBeanUserFile nottoPicture) {
		this.nottoPicture = nottoPicture;
	}

	public NBeanUserFile getCompletePicture() {
		return completePicture;
	}

	public void setCompletePicture(NBeanUserFile completePicture) {
		this.completePicture = completePicture;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // Prints the class name, then one name=value line per field in declaration order, then a
        // closing bracket. A new object shows id=0, an empty title= line, and ingPicture=null.
        StringBuffer sb = new StringBuffer();
        sb.append("BeanOrderLable [\n");
        
        sb.append("id=" + id + "\n");
        sb.append("title=" + title + "\n");
        sb.append("perfix=" + perfix + "\n");
        sb.append("segmentId=" + segmentId + "\n");
        sb.append("ingPicture=" + ingPicture + "\n");
        sb.append("nottoPicture=" + nottoPicture + "\n");
        sb.append("completePicture=" + completePicture + "\n");
        sb.append("status=" + status + "\n");
        
        sb.append("]\n");
        return sb.toString();
    }
}
