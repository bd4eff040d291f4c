/*
 * Serializable block holding a background image URL and a link as public strings.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class SeaViewRoomBlockData implements Serializable{

	private static final long serialVersionUID = -3257066971059975616L;

    public String bgUrl;
    public String href;

}
