/*
 * Emoji entry with a phrase and an icon string. Both are public fields with getters but no
 * setters. The int constructor stores icon through String.valueOf, so 42 becomes "42".
 */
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

    public BeanEmoji() {
    }

    /**
     * 本地表情：icon 保存图片资源 id 的字符串
     */
    public BeanEmoji(String phrase, int icon) {
        this.phrase = phrase;
        this.icon = String.valueOf(icon);
    }
}
