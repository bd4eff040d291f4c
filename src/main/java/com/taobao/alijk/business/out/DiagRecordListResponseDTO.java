/*
 * Serializable holder for a list of DiagRecordDTO results, which stays null until assigned.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;
import java.util.List;

public class DiagRecordListResponseDTO implements Serializable{
    private static final long serialVersionUID = -7886203374509665668L;
    public  List<DiagRecordDTO> results;
}
