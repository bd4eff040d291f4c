/*
 * Fragment that shows up to four news items for one channel in a ListView. The host screen passes
 * the channel and its tab position through update. requestData sends a request only when the view
 * exists and the channel has a non-empty code, so calling update before or after onCreateView both
 * lead to one fetch. Four empty placeholder items show until onSuccess swaps in the real list. The
 * isGettingNews flag keeps requests from overlapping, and onSuccess and onError reset it. An item
 * click opens the item's detail URL and logs the tab and item positions.
 */
package com.taobao.alijk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.alijk.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.HomeNewsItemProvider;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.MainFragmentBusiness;
import com.taobao.alijk.business.out.FeedListByChannelOutData;
import com.taobao.alijk.business.out.NewsContentDTO;
import com.taobao.alijk.business.out.NewsTitleDTO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 首页动态资讯页面
 */
public class HomeNewsFragment extends Fragment implements IRemoteBusinessRequestListener, AdapterView.OnItemClickListener {

    private static final String TAG = "HomeNewsFragment";
    /**
     * Number of items asked for per channel; it matches the four placeholders in setDefaultData.
     */
    private static final int REQUEST_COUNT = 4;
    private static final String PARAMS_NEWS = "params_news";

    private View mContentView;
    private ListView mListView;
    private ProviderAdapter mAdapter;
    private MainFragmentBusiness mBusiness;
    private NewsTitleDTO mNews;
    private List<NewsContentDTO> mDataList;
    private int mPosition;

    /**
     * True from sending a news request until its onSuccess or onError callback for t_GET_NEWS_LIST
     * arrives.
     */
    private boolean isGettingNews = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaoLog.Logd(TAG, "onCreate");
    }

    //供主页面调用，更新频道
    public void update(NewsTitleDTO news, int position) {
        // If this runs before onCreateView, requestData returns early and the later onCreateView
        // call makes the fetch using the stored mNews.
        TaoLog.Logd(TAG, "update: position=" + position + " newsTitle=" + news);
        mNews = news;
        mPosition = position;
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaoLog.Logd(TAG, "onCreateView");
        // The inflated view is kept and reused. On later calls it is first detached from its old
        // parent, because a View with a parent cannot be added to another container.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.selvodor_portal_news_fragment, container, false);
            initView();
            // This runs after initView so mAdapter exists when the response arrives.
            requestData();
        } else {
            ViewParent parentView = mContentView.getParent();
            if (parentView != null) {
                ((ViewGroup)parentView).removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void initView() {
        // find view
        mListView = (ListView) mContentView.findViewById(R.id.selvodor_portal_home_news_list);
        // provider adapter
        List<Class<? extends IViewProvider>> providers = new ArrayList<>();
        providers.add(HomeNewsItemProvider.class);
        mAdapter = new ProviderAdapter(getContext(), providers);
        // set listener and data
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        setDefaultData();
    }

    // request data to update view.
    private void requestData() {
        TaoLog.Logd(TAG, "refreshData: contentView=" + mContentView + " news=" + mNews);
        // With no view, no channel, or an empty channel code, nothing is sent.
        if (mContentView == null || mNews == null || TextUtils.isEmpty(mNews.getCode())) {
            return;
        }

        // The business object is created once, with this fragment as its listener, and reused for
        // later requests.
        if (mBusiness == null) {
            mBusiness = new MainFragmentBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }

        TaoLog.Logd(TAG, "refreshData: channelId=" + mNews.getCode());
        // While a request is pending, further calls send nothing.
        if (!isGettingNews) {
            isGettingNews = true;
            mBusiness.getNewsList(mNews.getCode(), REQUEST_COUNT);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder list is non-empty, so clicks before data arrives still pass this check
        // and rely on the URL test below.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }

        // The click position indexes mDataList directly, because the same list was handed to the
        // adapter.
        NewsContentDTO content = mDataList.get(position);
        if (!TextUtils.isEmpty(content.getDetailUrl())) {
            Util.openSelvodor(getActivity(), content.getDetailUrl(), false);
            // The click event records mPosition as the tab index and the list position as the
            // title index, e.g. tabIndex=2, titleIndex=0.
            TBS.Adv.ctrlClicked(CT.Button, "HealthInfor_Title_Button", new String[]{"tabIndex="+mPosition, "titleIndex="+position, "url="+content.getDetailUrl()});
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int requestType, Object data) {
        // 101: 资讯列表请求
        if (requestType == MainFragmentBusiness.t_GET_NEWS_LIST) {
            // The flag is cleared before the null check, so a response with no data still allows
            // the next request.
            isGettingNews = false;
            if (data != null) {
                FeedListByChannelOutData outData = (FeedListByChannelOutData) data;
                showData(outData.getResult());
            }
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        if (requestType == MainFragmentBusiness.t_GET_NEWS_LIST) {
            // The flag is cleared here too, so a failed request does not block later ones. A toast
            // shows only when a response object is present.
            isGettingNews = false;
            if (mtopResponse != null) {
                MessageUtils.showToast(mtopResponse.getRetMsg());
            }
        }
    }

    /**
     * 展现获取得到的数据
     *
     * @param list
     */
    private void showData(List<NewsContentDTO> list) {
        // A null or empty result leaves the current list, placeholders included, on screen.
        if (list == null || list.isEmpty()) {
            return;
        }

        mDataList = list;
        // set data to adapter
        mAdapter.setItemBeanList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    /**数据返回前先显示四条空的占位数据*/
    private void setDefaultData() {
        // These four blank entries fill the list before the first response.
        mDataList = new ArrayList<>();
        mDataList.add(new NewsContentDTO());
        mDataList.add(new NewsContentDTO());
        mDataList.add(new NewsContentDTO());
        mDataList.add(new NewsContentDTO());
        mAdapter.setItemBeanList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The business object is destroyed and released along with the fragment.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        super.onDestroy();
    }
}
