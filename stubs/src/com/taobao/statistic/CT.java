/* Stand-in for the analytics SDK: control types of a click record. */
package com.taobao.statistic;

public enum CT {
    Button
}
