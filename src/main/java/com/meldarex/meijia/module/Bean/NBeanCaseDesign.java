/*
 * Aggregates one case for display: its design data, pictures, designer, designer evaluations and a
 * guess list, all as public serializable fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class NBeanCaseDesign implements Serializable {
    private static final long serialVersionUID = 1L;

    public NBeanDesignData design_data;
    public List<NBeanDesignPic> design_picture;
    public NBeanCaseDetailDesigner designer;
    public List<NBeanDesignerEvaluation> design_comment;
    public List<NBeanGuessYouLike> guess;

    @Override
    public String toString() {
        // Each nested value is printed by its own toString. For designer, NBeanCaseDetailDesigner
        // prints its id, avatar, name, memo and mobile fields.
        return "NBeanCaseDesign{" +
                "design_data=" + design_data +
                ", design_picture=" + design_picture +
                ", designer=" + designer +
                ", design_comment=" + design_comment +
                ", guess=" + guess +
                '}';
    }
}
