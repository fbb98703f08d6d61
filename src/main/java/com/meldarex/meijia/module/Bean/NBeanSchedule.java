/*
 * Bundles a supervisor, an evaluation and a list of picture strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSchedule implements Serializable{
    private static final long serialVersionUID = 1L;
    public NBeanSupervisor supervisor;
    public NBeanEvaluation evaluation;
    public ArrayList<String> picture;
}
