/*
 * Carries an int status, a message and a list of Data entries with title and id strings.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanPost extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int here, whereas JsonBeanNoResponse and JsonBeanPicDetail hold status as a boolean, so
     * code handling several of these beans cannot treat status the same way; unset, it reads 0.
     */
    private int status;
    private String message;
    /**
     * Stays null until setData is called.
     */
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
