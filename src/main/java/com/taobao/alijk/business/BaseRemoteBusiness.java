package com.taobao.alijk.business;

import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base of the app's gateway businesses. Each startRequest sends through its own RemoteBusiness,
 * which it returns: destroying that one drops only its answer, while the business keeps serving
 * later requests to its listener. destroy() on the business drops every pending answer.
 */
public class BaseRemoteBusiness extends RemoteBusiness {

    private IRemoteBusinessRequestListener mOuterListener;
    private final List<Request> mPending = new ArrayList<Request>();

    @Override
    public void setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        mOuterListener = listener;
    }

    @Override
    protected RemoteBusiness startRequest(DianApiInData in, Class<?> out, int requestType) {
        Request request = new Request();
        mPending.add(request);
        request.send(in, out, requestType);
        return request;
    }

    @Override
    public void destroy() {
        for (Request request : new ArrayList<Request>(mPending)) {
            request.destroy();
        }
        mOuterListener = null;
        super.destroy();
    }

    /** One request; its answer goes to the business's listener at the time it arrives. */
    private class Request extends RemoteBusiness implements IRemoteBusinessRequestListener {

        Request() {
            super.setRemoteBusinessRequestListener(this);
        }

        void send(DianApiInData in, Class<?> out, int requestType) {
            startRequest(in, out, requestType);
        }

        @Override
        public void destroy() {
            mPending.remove(this);
            super.destroy();
        }

        @Override
        public void onSuccess(RemoteBusiness business, Object context, int requestType, Object data) {
            mPending.remove(this);
            if (mOuterListener != null) {
                mOuterListener.onSuccess(business, context, requestType, data);
            }
        }

        @Override
        public void onError(RemoteBusiness business, Object context, int requestType, MtopResponse response) {
            mPending.remove(this);
            if (mOuterListener != null) {
                mOuterListener.onError(business, context, requestType, response);
            }
        }
    }
}
