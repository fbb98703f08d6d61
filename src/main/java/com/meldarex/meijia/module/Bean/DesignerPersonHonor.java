/*
 * Serializable wrapper around one public record string, with no accessors.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DesignerPersonHonor implements Serializable{

    public String record;

}
