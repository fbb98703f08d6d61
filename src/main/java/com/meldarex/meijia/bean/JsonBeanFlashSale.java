/*
 * Wraps one flash sale Data object as an ApiResponse. Data stores name, price, img, start_time,
 * end_time and id, all as strings, so callers parse the price and times before using them.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanFlashSale extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A single object, not a list; null until setData is called.
     */
    private JsonBeanFlashSale.Data data;

    public JsonBeanFlashSale.Data getData() {
        return data;
    }

    public void setData(JsonBeanFlashSale.Data data) {
        this.data = data;
    }

    /**
     * Declares the same start_time and end_time pair as FlashSale but does not reuse that class.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String price;
        private String img;
        /**
         * No check orders end_time after start_time; both strings are kept as given.
         */
        private String end_time;
        private String start_time;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
