package com.taobao.alijk.eventbuss;

/**
 * Posted by the portal when it is opened for one family member.
 */
public class OpenFamilyMemberEvent {

    private final String mMemberId;

    public OpenFamilyMemberEvent(String memberId) {
        mMemberId = memberId;
    }
}
