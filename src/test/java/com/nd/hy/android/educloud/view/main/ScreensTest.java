/*
 * Opens single screens in ContainerActivity, or in a bare activity, against the local server and
 * checks what they load and where taps lead.
 */
package com.nd.hy.android.educloud.view.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.Ui;
import com.nd.hy.android.educloud.model.RecommendArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Uses the same extras that ContainerActivity.start puts, and setup runs onCreate, so the
     * returned fragment is the one it added.
     */
    private static CommonWebFragment open(MenuFragmentTag tag, Bundle args) throws IOException {
        Ui.startServer();
        Intent intent = new Intent().putExtra("menu_fragment_tag", tag).putExtra("menu_fragment_args", args);
        return (CommonWebFragment) Robolectric.buildActivity(ContainerActivity.class, intent).setup().get()
            .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void webPageShowsTitleAndUrlAndBackCloses() throws IOException {
        Bundle args = new Bundle();
        args.putString("common_url", "http://localhost:8080/article/page/1");
        args.putString("common_title", "积分规则");
        // common_url and common_title become the loaded URL and the title; a tap on the header's
        // left view then finishes the activity.
        CommonWebFragment fragment = open(MenuFragmentTag.CommonWebFragment, args);
        assertEquals("积分规则", fragment.title);
        assertEquals("http://localhost:8080/article/page/1", shadowOf(fragment.mWebview).getLastLoadedUrl());
        Ui.tap(fragment.getView().findViewById(R.id.tv_header_left));
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void detailScreenLoadsArticlePageFromServer() throws IOException {
        Bundle args = new Bundle();
        args.putInt("article_id", 26);
        // Only an id is given; the URL is built from the server setting plus /article/page/26.
        String url = shadowOf(open(MenuFragmentTag.CommonArticleDetailFragment, args).mWebview).getLastLoadedUrl();
        assertEquals("http://localhost:8080/article/page/26", url);
    }

    @Test
    public void coverShowsSizedImageAndTapOpensArticle() throws Exception {
        Ui.startServer();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Gson's fromJson reads leniently, so unquoted names and single quotes parse.
        SimpleImageFragment fragment = SimpleImageFragment.newInstance(new Gson().fromJson(
            "{recommendArticleId: 7, converImgUrl: 'http://localhost:8080/images/cover1.jpg'}", RecommendArticle.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // The image arrives from another thread, so the test polls until the view holds a
        // drawable.
        Ui.until(() -> fragment.mImage != null && fragment.mImage.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) fragment.mImage.getDrawable()).getBitmap();
        // The bitmap must arrive at exactly 180 by 320 pixels.
        assertEquals(180, bitmap.getWidth());
        assertEquals(320, bitmap.getHeight());
        // A tap on the root must start ContainerActivity on the detail screen for article 7.
        Ui.tap(fragment.mLlRoot);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MenuFragmentTag.CommonArticleDetailFragment, next.getSerializableExtra("menu_fragment_tag"));
        assertEquals(7, next.getBundleExtra("menu_fragment_args").getInt("article_id"));
    }
}
