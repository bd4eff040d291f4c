package com.taobao.alijk.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply of the signed family doctor query (114): the user's doctor groups and the expired ones.
 */
public class FdQuerySignDoctorOutData implements IMTOPDataObject {
    public List<Object> doctorGroups;
    public List<Object> doctorGroupsExpire;
}
