package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One entry of the home page's health service module (a measurement kind with its state and
 * the page that manages it).
 */
public class HealthServiceData implements Serializable {
    private static final long serialVersionUID = 2905532478104365187L;

    public int measureType;
    public String typeName;
    public String desc1;
    public String buttonValue;
    public String buttonAction;
}
