package com.meldarex.meijia.bean;

import java.io.Serializable;

/**
 * <阶段分派工种之间关系实体对象>
 */
public class BeanSegmentWorkType implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -8224472439636533676L;
	
	/**
	 * Boxed id defaulting to 0.
	 */
	private Integer id = 0;
	
	/**
	 * The linked work type is null until set.
	 */
	private BeanWorkType workType = null;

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
	* the id to set
	*/
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	* Gets the work type.
	* 
	* @return the workType
	*/
	public BeanWorkType getWorkType() {
		return workType;
	}

	/**
	* Sets the work type.
	* 
	* @param workType
	* the workType to set
	*/
	public void setWorkType(BeanWorkType workType) {
		this.workType = workType;
	}
	
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // workType prints through its own toString, or "null" when unset.
        StringBuffer sb = new StringBuffer();
        sb.append("BeanSegmentWorkType [\n");
        sb.append("id=" + id + "\n");
        sb.append("workType=" + workType + "\n");
        
        sb.append("]\n");

        return sb.toString();
    }
}
