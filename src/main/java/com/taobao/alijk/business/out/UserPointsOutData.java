/*
 * Reply wrapper whose only content is the user's points activity info, read through
 * getActivityInfo.
 */
package com.taobao.alijk.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Member points info (request type 19).
 */
public class UserPointsOutData implements IMTOPDataObject {
    private UserPoints activityInfo;

    public UserPoints getActivityInfo() {
        return activityInfo;
    }
}
