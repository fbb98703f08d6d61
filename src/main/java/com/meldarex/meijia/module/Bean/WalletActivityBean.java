package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class WalletActivityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String isUseless;
    private String title;
    private String url;
    private String pic;
    private String name;

    public String getIsUseless() {
        return isUseless;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
