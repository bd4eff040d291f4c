/*
 * Wraps the newest unread care-reminder message as an adapter item and refreshes the adapter as
 * messages load or are consumed. It registers itself as the load callback of the shared
 * CareReminderMsgHelper and takes the latest unread message at construction. getNextMsg marks the
 * current message read before taking the next one.
 */
package com.taobao.alijk.model;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.taobao.alijk.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.CareReminderProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.controller.CareReminderMsgHelper;
import com.taobao.alijk.im.unit.DdtMessageBody;

public class CareReminderViewData implements IItemBean, CareReminderMsgHelper.MsgLoadCallBack {

    private YWMessage mTopMsg = null;
    private CareReminderMsgHelper mMsgHelper = null;
    private ProviderAdapter mListener = null;

    public CareReminderViewData(ProviderAdapter listener) {
        mListener = listener;
        mMsgHelper = CareReminderMsgHelper.getInstance();
        mMsgHelper.setCallBackListener(this);
        // 获取首条消息
        mTopMsg = mMsgHelper.getLatestUnreadMsg();
        if (mTopMsg != null) {
            onSuccess();
        }
    }

    public String getMsgType() {
        return mMsgHelper != null ? mMsgHelper.getMsgType() : null;
    }

    public boolean hasData() {
        // Assumes the extra data is a DdtMessageBody; every link down to its body must be present
        // for this to be true.
        return (mTopMsg != null && mTopMsg.getMessageBody() != null
                && mTopMsg.getMessageBody().getExtraData() != null
                && ((DdtMessageBody) mTopMsg.getMessageBody().getExtraData()).getBody() != null);
    }

    public DdtMessageBody.Body getData() {
        return !hasData() ? null : ((DdtMessageBody)mTopMsg.getMessageBody().getExtraData()).getBody();
    }

    public String getConversationId() {
        return (mTopMsg == null) ? null : mTopMsg.getConversationId();
    }

    /**
     * Advances the queue: marks the shown message read, takes the next unread one, and refreshes
     * the adapter directly when none is left.
     */
    public void getNextMsg() {
        removeTopMsg();
        mTopMsg = mMsgHelper.getLatestUnreadMsg();
        if (mTopMsg != null) {
            onSuccess();
        } else {
            mListener.notifyDataSetChanged();
        }
    }

    /**
     * After this, onSuccess does nothing because mListener is null, and getMsgType returns null.
     */
    public void destroy() {
        mMsgHelper.destroy();
        mMsgHelper = null;
        mListener = null;
    }
    
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return CareReminderProvider.class;
    }
    
    @Override
    public void onSuccess() {
        // Re-reads the latest unread message instead of relying on mTopMsg, and notifies the
        // adapter when there is none or it has a full body; a message missing its extra data or
        // body returns without a refresh.
        if (mListener != null) {
            mTopMsg = mMsgHelper.getLatestUnreadMsg();
            if (mTopMsg != null) {
                YWMessageBody msgBody = mTopMsg.getMessageBody();
                if ((msgBody == null) || (msgBody.getExtraData() == null)) {
                    return;
                }
                DdtMessageBody ddtMessageBody = (DdtMessageBody) msgBody.getExtraData();
                if ((ddtMessageBody == null) || (ddtMessageBody.getBody() == null)) {
                    return;
                }
            }
            mListener.notifyDataSetChanged();
        }
    }

    private void removeTopMsg() {

        if (mTopMsg != null && mMsgHelper != null) {
            // Marked read before being cleared so getLatestUnreadMsg does not return it again.
            mMsgHelper.markMsgReadJK(mTopMsg);
        }
        mTopMsg = null;
    }
    
}
