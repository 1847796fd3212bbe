/*
 * Drives the search screen in ContainerActivity against the local article server: blank-keyword
 * rejection, results and saved history, paging to the end, failure with retry, and filtering and
 * reusing history.
 */
package com.nd.hy.android.educloud.view.theory.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.hy.android.educloud.Ui;
import com.nd.hy.android.educloud.cache.SearchCache;
import com.nd.hy.android.educloud.view.main.ContainerActivity;
import com.nd.hy.android.educloud.view.main.MenuFragmentTag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private ActivityController<ContainerActivity> controller;
    private SearchFragment fragment;

    /**
     * Destroying the activity ends the bound streams, and resetting the hooks undoes the immediate
     * IO scheduler that one test installs.
     */
    @After
    public void close() {
        controller.destroy();
        RxJavaHooks.reset();
    }

    private void open(Bundle args) throws IOException {
        Ui.startServer();
        controller = Robolectric.buildActivity(ContainerActivity.class, new Intent()
            .putExtra("menu_fragment_tag", MenuFragmentTag.SearchFragment).putExtra("menu_fragment_args", args)).setup();
        fragment = (SearchFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Types the keyword, fires the keyboard's search action, and waits for the expected result
     * count with the loading view gone.
     */
    private void search(String keyword, int results) throws InterruptedException {
        fragment.mActvSearch.setText(keyword);
        fragment.mActvSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.until(() -> fragment.rcvResult.getAdapter().getItemCount() == results
            && fragment.mPbEmptyLoader.getVisibility() == View.GONE);
    }

    /**
     * Each round moves up one pixel and then down 5000, so the list scrolls even when it is
     * already at its end and any end-of-list load can fire again.
     */
    private void scrollUntil(BooleanSupplier done) throws InterruptedException {
        Ui.until(() -> {
            fragment.rcvResult.scrollBy(0, -1);
            fragment.rcvResult.scrollBy(0, 5000);
            return done.getAsBoolean();
        });
    }

    /**
     * The row must be laid out; for a row off screen, findViewHolderForAdapterPosition gives null.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void searchShowsResultsWithinClassifyThenBackShowsThemBeforeLeaving() throws Exception {
        // Classify ids 1 and 12 limit the search; three articles match the keyword within them.
        Bundle args = new Bundle();
        args.putInt(SearchFragment.FIRST_CLASSIFY, 1);
        args.putInt(SearchFragment.SECOND_CALSSIFY, 12);
        open(args);
        // A blank keyword gives the empty-keyword toast and keeps the content area hidden.
        search(" ", 0);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.llContent.getVisibility());
        search("课堂", 3);
        assertEquals("课堂案例3", text(fragment.rcvResult, 0));
        assertEquals(Arrays.asList("课堂"), SearchCache.getList());
        fragment.mActvSearch.requestFocus();
        assertEquals(View.VISIBLE, fragment.rcvSearch.getVisibility());
        // The first back press returns to the results without finishing.
        controller.get().onBackPressed();
        assertEquals(View.VISIBLE, fragment.llContent.getVisibility());
        assertFalse(controller.get().isFinishing());
        Ui.tap(fragment.rcvResult.getChildAt(1));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MenuFragmentTag.CommonArticleDetailFragment, next.getSerializableExtra("menu_fragment_tag"));
        assertEquals(13, next.getBundleExtra("menu_fragment_args").getInt("article_id"));
        Ui.tap(fragment.mTvCancel);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenNoMore() throws Exception {
        open(null);
        // After the first page of 20, stopping the server makes the next page request fail.
        search("课堂", 20);
        Ui.server.stop(0);
        Ui.server = null;
        // That failure shows a toast while the loaded rows stay visible.
        scrollUntil(() -> ShadowToast.shownToastCount() > 0);
        Ui.startServer();
        assertEquals(View.VISIBLE, fragment.rcvResult.getVisibility());
        // With the server back, scrolling loads the rest: 25 articles plus one closing row make
        // 26.
        scrollUntil(() -> fragment.rcvResult.getAdapter().getItemCount() == 26);
        fragment.rcvResult.scrollBy(0, 5000);
        assertEquals(26, fragment.rcvResult.getAdapter().getItemCount());
        assertEquals("课堂案例25", text(fragment.rcvResult, 24));
        assertEquals("没有更多了", text(fragment.rcvResult, 25));
        // A new search starts over at 20 rows; with IO made immediate, scrolling must show the
        // loading view, and a later search still returns its one result.
        search("课堂", 20);
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        scrollUntil(() -> fragment.mPbEmptyLoader.getVisibility() == View.VISIBLE);
        search("家庭", 1);
    }

    @Test
    public void noMatchShowsNoResultAndAFailureOffersARetry() throws Exception {
        open(null);
        search("没有的词", 0);
        assertEquals("没有找到相关文章", fragment.mTvEmpty.getText().toString());
        Ui.server.stop(0);
        Ui.server = null;
        // With the server down the empty view offers a retry; tapping it after the restart brings
        // results.
        search("家庭", 0);
        Ui.startServer();
        assertEquals("加载失败，点击重试", fragment.mTvEmpty.getText().toString());
        Ui.tap(fragment.mRlEmpty);
        Ui.until(() -> fragment.rcvResult.getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyIsNewestFirstFiltersAsTypedAndSearchesOnTap() throws Exception {
        // Saving the first keyword again moves it to the front, so history shows two rows with it
        // first.
        SearchCache.updateData("课堂");
        SearchCache.updateData("家庭");
        SearchCache.updateData("课堂");
        open(null);
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 2);
        assertEquals("课堂", text(fragment.rcvSearch, 0));
        // Typing shows the clear control and filters history to the one matching row; clearing
        // brings both rows back.
        fragment.mActvSearch.setText("家");
        assertEquals(View.VISIBLE, fragment.mTvClear.getVisibility());
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 1);
        Ui.tap(fragment.mTvClear);
        Ui.until(() -> fragment.rcvSearch.getChildCount() == 2);
        // Tapping the second row searches its keyword and moves it to the front of the saved list.
        Ui.tap(fragment.rcvSearch.getChildAt(1));
        Ui.until(() -> fragment.rcvResult.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("家庭", "课堂"), SearchCache.getList());
    }
}
