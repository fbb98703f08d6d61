/*
 * Serializable data holder for one wallet activity entry, made of a flag string, a title, a link,
 * a picture and a name. Every field is a String that is stored and returned exactly as set, with
 * no checks, so a field that was never set reads as null.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WalletActivityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String isUseless;
    private String title;
    private String url;
    private String pic;
    private String name;

    public String getIsUseless() {
        return isUseless;
    }

    public void setIsUseless(String isUseless) {
        this.isUseless = isUseless;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
