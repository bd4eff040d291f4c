package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * The floating icon of the home page: its picture and the page it opens.
 */
public class MoveIconOut implements Serializable {
    private static final long serialVersionUID = -1274960385626651707L;

    public String picture;
    public String link;
}
