/*
 * Serializable channel record whose three strings are only set through setters; the class offers
 * no getters.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * A news channel: name, code and status ("1" shown, "0" hidden).
 */
public class NewsTitleDTO implements Serializable {
    private static final long serialVersionUID = -3560714329786094501L;

    private String name;
    private String code;
    /**
     * Stored as given, with no check that it is "1" or "0".
     */
    private String status;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
