/*
 * Builds one Retrofit client at class load for the server URL in string resources, exposes the
 * paged article search as an Observable, and builds article page URLs on that same server; request
 * failures reach subscribers as BizException.
 */
package com.nd.hy.android.educloud.service.biz;

import com.nd.hy.android.educloud.EduCloudApp;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.exception.BizException;
import com.nd.hy.android.educloud.model.CommonArticleEntity;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

public class ArticleServiceRx {

    interface Api {
        @GET("/article/search")
        Observable<CommonArticleEntity> search(@Query("firstClassifyId") int first, @Query("secondClassifyId") int second,
            @Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    }

    /**
     * Read once at class load, so EduCloudApp.onCreate must already have run.
     */
    private static final String SERVER = EduCloudApp.getContext().getString(R.string.server_url);

    /**
     * With no HTTP response, as with a refused connection, the code is 0; otherwise it is the
     * status, e.g. 404.
     */
    private static final Api API = new RestAdapter.Builder().setEndpoint(SERVER).setErrorHandler(cause ->
        new BizException(cause.getResponse() == null ? 0 : cause.getResponse().getStatus(), cause.getMessage())
    ).build().create(Api.class);

    public static Observable<CommonArticleEntity> searchArticleList(int firstClassifyId, int secondClassifyId,
            String keyword, int pageIndex, int pageSize) {
        return API.search(firstClassifyId, secondClassifyId, keyword, pageIndex, pageSize);
    }

    public static String getArticlePageUrl(int articleId) {
        return SERVER + "/article/page/" + articleId;
    }
}
