/*
 * Serializable contract record. Most fields are strings: id, step, category_id, and created_at
 * kept as raw text. Three nested holders each wrap a single string: the PDF url, the step name and
 * the category name. Every field can be null, and none of the values is checked or parsed.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanContract implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String step;
    /**
     * Holds the url in a nested object rather than as a plain string.
     */
    private Pdf pdf;
    private String category_id;
    /**
     * Separate from step: step is a raw string, while steps wraps a name.
     */
    private Steps steps;
    private Categorys categorys;
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public void setPdf(Pdf pdf) {
        this.pdf = pdf;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public Steps getSteps() {
        return steps;
    }

    public void setSteps(Steps steps) {
        this.steps = steps;
    }

    public Categorys getCategorys() {
        return categorys;
    }

    public void setCategorys(Categorys categorys) {
        this.categorys = categorys;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Wrapper holding only the PDF's url, with a getter and setter.
     */
    public static class Pdf implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Wrapper holding only a step name, with a getter and setter.
     */
    public static class Steps implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Unlike Steps, this has only a getter, so nothing in this class sets name.
     */
    public static class Categorys implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }
}
