/*
 * Serializable holder of a status string and a message string, both public.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DesignCollectBean implements Serializable{

    public String status;
    public String message;
}
