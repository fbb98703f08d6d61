/*
 * Holds same-group info: a cover picture bean plus name and room Strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 同组的信息
 */
public class NBeanGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public NBeanCover picture;
    public String name;
    public String room;
}
