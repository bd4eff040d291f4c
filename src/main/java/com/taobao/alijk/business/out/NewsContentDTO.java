package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One article of a news channel list (FeedListByChannelOutData).
 */
public class NewsContentDTO implements Serializable {
    private static final long serialVersionUID = 7180262337920514411L;
}
