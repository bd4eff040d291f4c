package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One answered consultation of the hot-answer card. The three ids fill the detail page address;
 * the others are what the list row shows.
 */
public class DiagRecordDTO implements Serializable {
    private static final long serialVersionUID = -2287421920870145713L;

    public String sessionId;
    public String patientUserId;
    public String listenShowStatus;

    /** the patient's question */
    public String question;
    public String doctorName;
    public String doctorTitle;
    public String doctorPic;
    public String hospitalName;
    /** how many people listened to the answer */
    public String listenCount;
}
