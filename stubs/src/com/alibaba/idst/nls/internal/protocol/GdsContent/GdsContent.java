/* Stand-in for the speech SDK: the dialogue-service input of a request (serialised into the request's user data). */
package com.alibaba.idst.nls.internal.protocol.GdsContent;

public class GdsContent {
    private String query_type;
    private String conversation_id;
    private String web_session;

    public void setQuery_type(String queryType) {
        query_type = queryType;
    }

    public void setConversation_id(String conversationId) {
        conversation_id = conversationId;
    }

    public void setWeb_session(String webSession) {
        web_session = webSession;
    }
}
