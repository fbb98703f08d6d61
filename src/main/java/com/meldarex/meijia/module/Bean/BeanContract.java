package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanContract implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String step;
    private String pdf;
    private String category_id;
    private String steps;
    private String categorys;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getStep() {
        return step;
    }

    public String getPdf() {
        return pdf;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getSteps() {
        return steps;
    }

    public String getCategorys() {
        return categorys;
    }

    public String getCreated_at() {
        return created_at;
    }
}
