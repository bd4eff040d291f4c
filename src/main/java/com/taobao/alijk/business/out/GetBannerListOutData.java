package com.taobao.alijk.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply of the location banner request (103).
 */
public class GetBannerListOutData implements IMTOPDataObject {
    public List<PictureDTO> result;
}
