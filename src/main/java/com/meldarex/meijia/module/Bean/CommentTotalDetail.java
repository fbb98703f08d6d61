/*
 * Groups four ServicePersonnel entries into one serializable object: one held under comment, and
 * one each for the designer, foreman and supervisor. Each entry has a getter and setter, and
 * toString prints all four on one line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class CommentTotalDetail implements Serializable {

    @Override
    public String toString() {
        return "CommentTotalDetail{" +
                "comment=" + comment +
                ", designer=" + designer +
                ", foreman=" + foreman +
                ", supervisor=" + supervisor +
                '}';
    }

    /**
     * None of these fields has an initializer, so each stays null until its setter runs. With no
     * declared serialVersionUID, the JVM computes one from the class shape, so adding or renaming
     * a field changes it.
     */
    private ServicePersonnel comment;
    private ServicePersonnel designer;
    private ServicePersonnel foreman;
    private ServicePersonnel supervisor;

    public ServicePersonnel getComment() {
        return comment;
    }

    public void setComment(ServicePersonnel comment) {
        this.comment = comment;
    }

    public ServicePersonnel getDesigner() {
        return designer;
    }

    public void setDesigner(ServicePersonnel designer) {
        this.designer = designer;
    }

    public ServicePersonnel getForeman() {
        return foreman;
    }

    public void setForeman(ServicePersonnel foreman) {
        this.foreman = foreman;
    }

    public ServicePersonnel getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(ServicePersonnel supervisor) {
        this.supervisor = supervisor;
    }

}
