package com.taobao.alijk.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Base info of the user (request type 56): the avatar and the health archive address.
 */
public class UserBaseInfoOutData implements IMTOPDataObject {
    public String photoUrl;
    public String userArchiveUrl;
}
