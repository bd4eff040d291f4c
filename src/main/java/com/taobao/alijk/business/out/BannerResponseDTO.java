/*
 * Serializable wrapper holding a single banners object of type SeaViewRoomAndHotAnswerDTO.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class BannerResponseDTO  implements Serializable {
    private static final long serialVersionUID = -6363845835045137656L;
    public SeaViewRoomAndHotAnswerDTO banners;
}
