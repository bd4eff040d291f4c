/* Stand-in for the gateway client SDK: the callback of a gateway call, called on the main looper. */
package com.taobao.ecoupon.network;

import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBusinessRequestListener {
    /**
     * @param context the request (DianApiInData) that was sent
     * @param data the response's data bound to the requested out class, or its JSON text when no
     *             out class was given; null when the response has no data
     */
    void onSuccess(RemoteBusiness business, Object context, int requestType, Object data);

    void onError(RemoteBusiness business, Object context, int requestType, MtopResponse response);
}
