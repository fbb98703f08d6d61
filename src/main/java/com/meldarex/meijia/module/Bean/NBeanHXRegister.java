/*
 * Pairs a username with a password as public Strings, and Java serialization writes both out as
 * they are.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanHXRegister implements Serializable{

    private static final long serialVersionUID = 1L;

    public String username;
    public String password;
}
