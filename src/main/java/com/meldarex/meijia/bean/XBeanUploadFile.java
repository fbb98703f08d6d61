/*
 * Tracks one file upload item: a local File, a resulting image URL, int status and type codes, a
 * finish flag, and references to two NBeanUserFile objects and a UserBean. Setters store
 * references as given, so later changes to those objects show through this item. File is
 * Serializable, but NBeanUserFile and UserBean must also be Serializable for Java serialization of
 * this object to succeed when they are set.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.module.Bean.UserBean;

import java.io.File;
import java.io.Serializable;

public class XBeanUploadFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean finish;
    private int status;
    private int type;
    private File file;
    private String imgUrl;
    /**
     * beanUserFile and nbeanUserFile are separate slots of the same type, each with its own
     * accessor pair, and neither is derived from the other.
     */
    private NBeanUserFile beanUserFile;
    private NBeanUserFile nbeanUserFile;
    private UserBean userBean;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public NBeanUserFile getBeanUserFile() {
        return beanUserFile;
    }

    public void setBeanUserFile(NBeanUserFile beanUserFile) {
        this.beanUserFile = beanUserFile;
    }

    public NBeanUserFile getNbeanUserFile() {
        return nbeanUserFile;
    }

    public void setNbeanUserFile(NBeanUserFile nbeanUserFile) {
        this.nbeanUserFile = nbeanUserFile;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
