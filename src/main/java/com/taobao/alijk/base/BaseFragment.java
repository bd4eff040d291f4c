package com.taobao.alijk.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.login.LoginUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base of the tab fragments: the fragment side of DdtBaseActivity (re-login with a retry of the
 * failed request, error toasts, view helpers, the host's action bar).
 */
public class BaseFragment extends Fragment {
    public LoginUtil mLoginUtil;
    private RemoteBusiness mForLoginBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginUtil = new LoginUtil(new LoginHandleMessage());
    }

    @Override
    public void onDestroy() {
        mLoginUtil.clear();
        if (mForLoginBusiness != null) {
            mForLoginBusiness.cancelRequest();
            mForLoginBusiness.destroy();
            mForLoginBusiness = null;
        }
        super.onDestroy();
    }

    /**
     * The host activity, null while the fragment is not attached.
     */
    public Context getContext() {
        return getActivity();
    }

    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void setViewText(View parentView, int id, CharSequence txt) {
        TextView v = (TextView) parentView.findViewById(id);
        if (v != null) {
            v.setText(txt);
        }
    }

    public void showView(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void removeView(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void hideActionBar() {
        ((IActionBarInterface) getActivity()).hideActionBar();
    }

    /**
     * The message box entry lives in the host's options menu; the items are hidden.
     */
    public void disableMessageBoxEnter(Menu menu) {
        BaseActivityLifeCycleExpansion.getInstance().onCreateOptionsMenuDisable(
                new Object[]{menu, false, getActivity()});
    }

    /**
     * A session error starts a re-login; the business is retried once the login succeeds.
     */
    public boolean handleSidError(RemoteBusiness network, MtopResponse result) {
        boolean needReturn = false;
        if (null != result && result.isSessionInvalid()) {
            mLoginUtil.reLogin(false);
            mForLoginBusiness = network;
            needReturn = true;
        }
        return needReturn;
    }

    /**
     * Toasts as the host activity does.
     */
    public void showError(String error) {
        ((DdtBaseActivity) getActivity()).showError(error);
    }

    public void onLoginSuccess() {
        if (null != mForLoginBusiness) {
            mForLoginBusiness.retryRequest();
            mForLoginBusiness = null;
        }
        mLoginUtil.setLoginState(false);
    }

    public void onLoginFailed() {
        mLoginUtil.setLoginState(false);
    }

    /**
     * Acts only while a login started here is in progress: 1 is success, 0 and 3 are failure.
     */
    private class LoginHandleMessage implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (mLoginUtil.loginState()) {
                switch (msg.what) {
                    case 1:
                        onLoginSuccess();
                        break;
                    case 0:
                    case 3:
                        onLoginFailed();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }
}
