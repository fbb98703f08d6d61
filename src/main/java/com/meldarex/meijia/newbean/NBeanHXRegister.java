/*
 * Username and password pair held as plain public strings, with no defaults or checks.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanHXRegister extends BaseBean<NBeanHXRegister> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String username;
    public String password;
}
