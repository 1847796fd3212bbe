package com.nd.hy.android.educloud.view.theory.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.Ui;
import com.nd.hy.android.educloud.cache.SearchCache;
import com.nd.hy.android.educloud.view.main.ContainerActivity;
import com.nd.hy.android.educloud.view.main.MenuFragmentTag;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import server.ArticleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private static HttpServer server;
    private ActivityController<ContainerActivity> controller;
    private SearchFragment fragment;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ArticleServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private void open(int firstClassify, int secondClassify) {
        Bundle args = new Bundle();
        args.putInt(SearchFragment.FIRST_CLASSIFY, firstClassify);
        args.putInt(SearchFragment.SECOND_CALSSIFY, secondClassify);
        controller = Robolectric.buildActivity(ContainerActivity.class, new Intent()
            .putExtra("menu_fragment_tag", MenuFragmentTag.SearchFragment).putExtra("menu_fragment_args", args)).setup();
        fragment = (SearchFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void search(String keyword, int results) throws InterruptedException {
        fragment.mActvSearch.setText(keyword);
        fragment.mActvSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until(() -> fragment.rcvResult.getAdapter().getItemCount() == results && fragment.mPbEmptyLoader.getVisibility() == View.GONE);
    }

    private static String text(View row) {
        return ((TextView) row).getText().toString();
    }

    private View row(int position) {
        return fragment.rcvResult.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchShowsResultsWithinClassifyThenBackShowsThemBeforeLeaving() throws InterruptedException {
        open(1, 12);
        search(" ", 0);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.llContent.getVisibility());
        search("课堂", 3);
        assertEquals("课堂案例3", text(row(0)));
        assertEquals(Arrays.asList("课堂"), SearchCache.getList());
        fragment.mActvSearch.requestFocus();
        assertEquals(View.VISIBLE, fragment.rcvSearch.getVisibility());
        controller.get().onBackPressed();
        assertEquals(View.VISIBLE, fragment.llContent.getVisibility());
        assertFalse(controller.get().isFinishing());
        Ui.tap(row(1));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MenuFragmentTag.CommonArticleDetailFragment, next.getSerializableExtra("menu_fragment_tag"));
        assertEquals(13, next.getBundleExtra("menu_fragment_args").getInt("article_id"));
        Ui.tap(fragment.mTvCancel);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenNoMore() throws InterruptedException {
        open(0, 0);
        search("课堂", 20);
        Ui.until(() -> {
            fragment.rcvResult.scrollBy(0, 5000);
            return fragment.rcvResult.getAdapter().getItemCount() == 26;
        });
        fragment.rcvResult.scrollBy(0, 5000);
        assertEquals(26, fragment.rcvResult.getAdapter().getItemCount());
        assertEquals("课堂案例25", text(row(24)));
        assertEquals("没有更多了", text(row(25)));
    }

    @Test
    public void noMatchShowsNoResultAndAFailureOffersARetry() throws Exception {
        open(0, 0);
        search("没有的词", 0);
        assertEquals("没有找到相关文章", fragment.mTvEmpty.getText().toString());
        assertEquals(R.drawable.ic_no_info, shadowOf(fragment.mTvEmpty.getCompoundDrawables()[1]).getCreatedFromResId());
        server.stop(0);
        try {
            search("家庭", 0);
            assertEquals("加载失败，点击重试", fragment.mTvEmpty.getText().toString());
            assertEquals(R.drawable.ic_load_fail, shadowOf(fragment.mTvEmpty.getCompoundDrawables()[1]).getCreatedFromResId());
        } finally {
            server = ArticleServer.start(8080);
        }
        Ui.tap(fragment.mRlEmpty);
        Ui.until(() -> fragment.rcvResult.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, fragment.mRlEmpty.getVisibility());
    }

    @Test
    public void historyIsNewestFirstFiltersAsTypedAndSearchesOnTap() throws InterruptedException {
        SearchCache.updateData("课堂");
        SearchCache.updateData("家庭");
        SearchCache.updateData("课堂");
        open(0, 0);
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 2);
        assertEquals("课堂", text(fragment.rcvSearch.getChildAt(0)));
        fragment.mActvSearch.setText("家");
        assertEquals(View.VISIBLE, fragment.mTvClear.getVisibility());
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 1);
        Ui.tap(fragment.mTvClear);
        assertEquals("", fragment.mActvSearch.getText().toString());
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 2);
        Ui.tap(fragment.rcvSearch.getChildAt(1));
        Ui.until(() -> fragment.rcvResult.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("家庭", "课堂"), SearchCache.getList());
    }
}
