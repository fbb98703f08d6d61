/*
 * Wraps a response as public fields: an int status, a message, and a UserBean payload.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class LoginOrRegisterReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public UserBean data;
    public String message;
}
