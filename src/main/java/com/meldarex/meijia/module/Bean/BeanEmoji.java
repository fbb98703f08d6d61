package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanEmoji implements Serializable {
    private static final long serialVersionUID = 1L;

    public String icon;
    public String phrase;

    public String getIcon() {
        return icon;
    }

    public String getPhrase() {
        return phrase;
    }
}
