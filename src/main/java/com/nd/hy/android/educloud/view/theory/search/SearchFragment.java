/*
 * Search screen that switches between a filtered list of past keywords and a paged list of
 * matching articles. Submitting a keyword from the keyboard or from a tapped history item saves it
 * in SearchCache, resets paging and calls remoteData, which asks ArticleServiceRx for a page and
 * appends the rows to mArticleDatas. Scrolling down at the end of the results requests the next
 * page while totalCount exceeds the loaded rows, then adds one "no_more" row. The empty container
 * serves as loader, no-result notice and retry button, and a back press while history is showing
 * returns to the results.
 */
package com.nd.hy.android.educloud.view.theory.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.cache.SearchCache;
import com.nd.hy.android.educloud.exception.BizException;
import com.nd.hy.android.educloud.model.CommonArticleEntity;
import com.nd.hy.android.educloud.model.CommonArticleNew;
import com.nd.hy.android.educloud.rx.base.RxBaseFragment;
import com.nd.hy.android.educloud.service.biz.ArticleServiceRx;
import com.nd.hy.android.educloud.util.FastClickUtils;
import com.nd.hy.android.educloud.view.main.ContainerActivity;
import com.nd.hy.android.educloud.view.theory.item.ArticleBase;
import com.nd.hy.android.educloud.view.theory.item.CommonArticleItem;
import com.nd.hy.android.educloud.view.theory.item.NoMoreItem;
import com.nd.hy.android.educloud.view.theory.search.adapter.SearchBase;
import com.nd.hy.android.educloud.view.theory.search.adapter.SearchHistoryAdapter;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 搜索界面
 */
public class SearchFragment extends RxBaseFragment implements View.OnClickListener , ContainerActivity.DispatchFragment {

    @InjectView(R.id.tv_back)
    TextView mTvCancel; // 返回

    @InjectView(R.id.et_empty)
    EditText mEtEmpty; // 内容焦点

    @InjectView(R.id.actv_search)
    EditText mActvSearch; // 搜索输入框

    @InjectView(R.id.rcv_search)
    RecyclerView rcvSearch; // 历史记录与筛选部分的  列表视图

    @InjectView(R.id.ll_content)
    LinearLayout llContent; // 内容部分父亲布局

    @InjectView(R.id.rcv_result)
    RecyclerView rcvResult; // 搜索结果的  列表视图

    @InjectView(R.id.tv_clear_text)
    TextView mTvClear; // 清除搜索框文本

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty; // 筛选结果空布局

    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader; // 筛选结果加载loader

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty; // 筛选为空页面文本

    private CommonRcvAdapter mAdapter;// 搜索结果列表 adapter
    private LinearLayoutManager mHistoryLayoutManager;
    private LinearLayoutManager mResultLayoutManager;
    private SearchHistoryAdapter mSearchAdapter; // 搜索历史条目的adapter

    /**
     * Last submitted keyword; every page request, including load-more and retry, uses it rather
     * than the current input text.
     */
    private String keyStr;
    /**
     * Set by the scroll listener before loadMore and cleared in both request callbacks, so a page
     * still loading blocks a second request and blocks the "no_more" row.
     */
    private boolean isLoadingMore = false;
    /**
     * Keeps the "no_more" row to one per search; each new search resets it to false.
     */
    private boolean hasMoreViewAdded = false;
    public static final String FIRST_CLASSIFY = "first_classify";
    public static final String SECOND_CALSSIFY = "secnond_classify";
    /**
     * Classification id sent with every search request; it is 0 when nothing is restored.
     */
    @Restore("first_classify")
    private int firstClassifyId;

    @Restore("secnond_classify")
    private int secondClassifyId;

    /**
     * Saved keywords wrapped as history rows; this becomes null when SearchCache.getList() returns
     * null.
     */
    private List<SearchBase> mSearchOriginDatas = new ArrayList<>(); // 原始的搜索历史数据

    private List<SearchBase> mSearchDatas = new ArrayList<>();

    /**
     * Result rows: article rows, followed by at most one "no_more" row. Their count decides the
     * next page index.
     */
    private List<ArticleBase> mArticleDatas = new ArrayList<>();

    /**
     * Zero-based page index; each new search resets it to 0.
     */
    private int pageIndex = 0;

    private int PAGE_SIZE = 20; // 每加载一次请求数据
    /**
     * Total number of matches reported by the latest response, compared with the adapter's item
     * count.
     */
    private int totalCount;
    /**
     * Request now running; it is cancelled before a new one starts, so a late page for an old
     * keyword is not appended.
     */
    private Subscription mSearchRequest;


    public static SearchFragment newInstance() {
        SearchFragment searchFragment = new SearchFragment();
        return searchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_v2;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the layout managers and history must exist before the adapters are built,
        // and the adapters before bindListener, whose listeners use mSearchAdapter.
        initHeader();
        initLayoutManager();
        initSearchHistory();
        initSearchView();
        initRecyclerView();
        bindListener();
        showSoftInput();
    }

    /**
     * 初始化 头部控件
     */
    private void initHeader() {
        mTvCancel.setOnClickListener(this);
    }


    /**
     * 筛选结果 空页面 显示
     */
    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_search_result);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_info, 0, 0);
    }

    /**
     * 初始化 LayoutManager
     */
    private void initLayoutManager() {
        mHistoryLayoutManager = new LinearLayoutManager(getActivity());
        mResultLayoutManager = new LinearLayoutManager(getActivity());
    }

    /**
     * 初始化搜索历史记录
     */
    private void initSearchHistory() {
        mSearchOriginDatas = transferSearchData(SearchCache.getList());
    }


    /**
     * 转换搜索历史数据
     */
    private List<SearchBase> transferSearchData(List<String> data) {
        // A null cache list gives null, not an empty list, and that null is passed to the history
        // adapter.
        if (data == null) {
            return null;
        }
        List<SearchBase> sourceList = new ArrayList<>();
        for (String keyword : data) {
            SearchBase searchBase = new SearchBase("search_item", keyword);
            sourceList.add(searchBase);
        }
        return sourceList;
    }

    /**
     * 初始化搜索的控件
     */
    private void initSearchView() {

        mSearchAdapter = new SearchHistoryAdapter(mSearchOriginDatas, mSearchDatas);
        //Search的RecyclerView
        rcvSearch.setLayoutManager(mHistoryLayoutManager);
        rcvSearch.setAdapter(mSearchAdapter);
        // Filters with an empty constraint, the same call made when the input is cleared, so the
        // history list has content at startup.
        mSearchAdapter.getFilter().filter("");
    }

    private void initRecyclerView() {

        mAdapter = new CommonRcvAdapter<ArticleBase>(mArticleDatas) {

            @Override
            public Object getItemViewType(ArticleBase item) {
                // The row's type tag picks its view below: articles get "common_article" from
                // transferResultData and the end marker gets "no_more" from the scroll listener.
                return item.getDataType();
            }


            @NonNull
            @Override
            public NoDataItem getItemView(Object type) {
                NoDataItem item = null;
                switch ((String) type) {
                    case "common_article":
                        item = new CommonArticleItem(this);
                        break;
                    case "no_more":
                        item = new NoMoreItem();
                        break;
                }
                return item;
            }

        };
        rcvResult.setLayoutManager(mResultLayoutManager);
        rcvResult.setAdapter(mAdapter);
    }


    private void bindListener() {

        mActvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the input hides the clear button and filters the history with ""; any
                // other text filters it by that text.
                if (s.length() == 0) {
                    mTvClear.setVisibility(View.GONE);
                    mSearchAdapter.getFilter().filter("");
                } else {
                    mTvClear.setVisibility(View.VISIBLE);
                    //过滤 记录
                    mSearchAdapter.getFilter().filter(s);

                }
            }
        });

        mActvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // editor's own handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        showMessage("搜索关键字不能为空");

                        return false;
                    }
                    keyStr = key;
                    // Saves the keyword and reloads the history into the adapter, so the new entry
                    // appears the next time history is shown.
                    SearchCache.updateData(key);
                    mSearchAdapter.setOriginalData(transferSearchData(SearchCache.getList()));
                    //发起搜索请求
                    mArticleDatas.clear();
                    hasMoreViewAdded = false;
                    pageIndex = 0;
                    remoteData();

                }
                return false;
            }
        });

        mActvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input goes back to history; showData moves focus to mEtEmpty, so
                // the next tap on the input fires this again.
                if (hasFocus) {
                    hideData();
                }
            }
        });

        mTvClear.setOnClickListener(this);
        mRlEmpty.setOnClickListener(this);


        rcvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked. Example with PAGE_SIZE 20: 20 rows loaded,
                // totalCount 45, last visible position 19 >= 19, so the next page loads. Once the
                // rows reach 45 and equal totalCount, a "no_more" row is appended, making 46.
                if (dy > 0) {
                    int lastVisibleItem = mResultLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getItemCount();
                    if (lastVisibleItem >= totalItemCount - 1 && !isLoadingMore &&
                            totalCount > totalItemCount) {
                        //数据加载不完整
                        isLoadingMore = true;
                        loadMore();
                    } else if (!isLoadingMore && totalCount == totalItemCount &&
                            !hasMoreViewAdded) {
                        //数据加载完成，添加没有更多的条目
                        hasMoreViewAdded = true;
                        ArticleBase articleBase = new ArticleBase("no_more", null);
                        mArticleDatas.add(articleBase);

                        mAdapter.updateData(mArticleDatas);
                    }

                }
            }
        });

    }

    private void loadMore() {

        // Integer division of the loaded rows by the page size gives the next page: 40 rows gives
        // page 2.
        pageIndex = mAdapter.getItemCount() / PAGE_SIZE;
        remoteData();

    }


    private void showData() {
        rcvSearch.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // Moves focus off the search input so the keyboard's target is not the input while results
        // show.
        mEtEmpty.requestFocus();
    }

    private void hideData() {
        rcvSearch.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        // Filters the history again with whatever text the input holds now.
        mSearchAdapter.getFilter().filter(mActvSearch.getText());
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
        rcvResult.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
        rcvResult.setVisibility(View.VISIBLE);
    }


    private void remoteData() {
        // The empty container is shown for a first page so the loader and "loading" text are
        // visible until the first page arrives.
        hideSoftInput();
        showLoading();
        showData();
        // An empty list means a first page or a retry, so the container is shown with the loader
        // and loading text that showLoading has just set.
        if (mArticleDatas.isEmpty()) {
            showEmpty();
        }
        if (mSearchRequest != null) {
            mSearchRequest.unsubscribe();
        }
        // Fetches one page for the saved classification ids and keyStr at the current pageIndex.
        mSearchRequest = bindLifecycle(
            ArticleServiceRx.searchArticleList(firstClassifyId, secondClassifyId, keyStr, pageIndex, PAGE_SIZE))
            .subscribe(new Action1<CommonArticleEntity>() {
                @Override
                public void call(CommonArticleEntity commonArticle) {
                    // totalCount is refreshed on every page, so a change in the server's total
                    // changes when paging stops.
                    totalCount = commonArticle.getTotalCount();
                    isLoadingMore = false;
                    hideLoading();
                    // Pages are appended, not replaced, and the whole list is pushed to the
                    // adapter.
                    mArticleDatas.addAll(transferResultData(commonArticle.getCommonArticles()));
                    mAdapter.updateData(mArticleDatas);
                    // If the first page has no rows, the container stays visible with the
                    // no-result text that hideLoading has restored.
                    if (mArticleDatas.isEmpty()) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    // Clearing the flag lets a later scroll request the same page again.
                    // BizException code 0 switches the text to the retry message, which onClick
                    // checks.
                    isLoadingMore = false;
                    hideLoading();
                    showMessage(t.getMessage());
                    if (t instanceof BizException) {
                        BizException e = (BizException) t;
                        // 加载失败，提示重试
                        if (e.getCode() == 0) {
                            mTvEmpty.setText(R.string.load_fail_and_retry);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                        }
                    }
                }
            });
    }

    /**
     * 转换搜索结果数据
     */
    private List<ArticleBase> transferResultData(List<CommonArticleNew> data) {
        List<ArticleBase> sourceList = new ArrayList<>();
        for (CommonArticleNew article : data) {
            // Each article is tagged "common_article" so the adapter builds a CommonArticleItem
            // for it.
            ArticleBase articleBase = new ArticleBase("common_article", article);
            sourceList.add(articleBase);
        }
        return sourceList;
    }

    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


    private void hideLoading() {
        // Returns early once the fragment is detached from its activity, leaving the views
        // unchanged.
        if (getActivity() == null) {
            return;
        }
        mPbEmptyLoader.setVisibility(View.GONE);
        // Puts back the no-result text and icon in place of the loading text.
        setEmptyView();
    }


    @Override
    public void onClick(View v) {

        // A second click arriving too soon after the last is ignored.
        boolean fastTag = FastClickUtils.isFastDoubleClick();
        if (fastTag) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_back:
                hideSoftInput();
                getActivity().onBackPressed();
                break;

            case R.id.tv_clear_text:
                mActvSearch.setText("");
                mActvSearch.requestFocus();
                break;


            case R.id.vg_empty_container:
                // Retry runs only when the error handler has set the retry text. It reuses keyStr
                // and the current pageIndex.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;

        }
    }

    private void showSoftInput() {
        // Shows the keyboard after a 300 ms delay, and skips it if the fragment is detached by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mActvSearch, 0);
            }
        }, 300);
    }

    private void hideSoftInput() {
        // peekDecorView may return null; the keyboard is then left as it is.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 点击history的item后开始搜索
     *
     * @param tag 事件名
     * @param key 搜索关键字
     */
    @ReceiveEvents(name = { "clickHistoryItemSearch" })
    protected void doSearch(String tag, String key) {

        // Same steps as a keyboard search. setText also triggers afterTextChanged, which filters
        // the history by this key.
        keyStr = key;
        mActvSearch.setText(key);
        SearchCache.updateData(key);
        mSearchAdapter.setOriginalData(transferSearchData(SearchCache.getList()));
        //发起搜索请求
        mArticleDatas.clear();
        hasMoreViewAdded = false;
        pageIndex = 0;
        remoteData();

    }

    @Override
    public boolean handlerBackPressed() {
        boolean isHandle;
        // While history is visible, back switches to the results area and is consumed; otherwise
        // false leaves the back press to the container activity.
        if (View.VISIBLE == rcvSearch.getVisibility()) {
            showData();
            isHandle = true;
        } else {
            isHandle = false;
        }
        return isHandle;
    }
}
