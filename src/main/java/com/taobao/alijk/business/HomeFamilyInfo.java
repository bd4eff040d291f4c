package com.taobao.alijk.business;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's family module (MainPageOutData.familyModuleDTO): the family members, the first
 * one being the user.
 */
public class HomeFamilyInfo implements Serializable {
    private static final long serialVersionUID = 3016455722406375289L;

    public List<FamilyMember> familyList;

    public List<FamilyMember> getFamilyList() {
        return familyList;
    }

    public static class FamilyMember implements Serializable {
        private static final long serialVersionUID = -5208911785233806004L;

        /** the member's Taobao user id; "0" for the default "me" entry */
        public String tbUserId;

        public String getUserId() {
            return tbUserId;
        }
    }
}
