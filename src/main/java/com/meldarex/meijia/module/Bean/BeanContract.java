package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanContract implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String step;
    private Pdf pdf;
    private String category_id;
    private Steps steps;
    private Categorys categorys;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getStep() {
        return step;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public String getCategory_id() {
        return category_id;
    }

    public Steps getSteps() {
        return steps;
    }

    public Categorys getCategorys() {
        return categorys;
    }

    public String getCreated_at() {
        return created_at;
    }

    public static class Pdf implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Steps implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Categorys implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }
}
