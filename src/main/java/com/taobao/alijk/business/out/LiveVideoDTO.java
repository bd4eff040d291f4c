/*
 * Serializable live video entry whose start and end times, link, picture, summary, colour and
 * title are all public strings.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class LiveVideoDTO implements Serializable {

    private static final long serialVersionUID = 1114980139074579762L;

    public String end;
    public String link;
    public String picture;
    public String start;
    public String summary;
    public String color;
    public String title;

}
