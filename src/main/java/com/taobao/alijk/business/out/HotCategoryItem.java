package com.taobao.alijk.business.out;

/**
 * One entry of HotCategoryTypeData's hot recommendation list.
 */
public class HotCategoryItem {
}
