/*
 * Shows the cover image of one recommended article, and a tap anywhere on the root layout opens
 * that article's detail screen. The article reaches the fragment as a Serializable argument stored
 * under the class's simple name. newInstance writes that argument and afterCreate reads it back,
 * so the fragment has to be built through newInstance. If the cover URL is empty, no image is
 * loaded, but the tap handler is still attached.
 */
package com.nd.hy.android.educloud.view.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.model.RecommendArticle;
import com.nd.hy.android.educloud.rx.base.RxBaseFragment;
import com.nd.hy.android.educloud.util.ViewUtil;
import com.nd.hy.android.educloud.view.util.StringUtil;

public class SimpleImageFragment extends RxBaseFragment {

    /**
     * Injected from R.id.image. The cover picture is loaded into it through Fresco.
     */
    @InjectView(R.id.image)
    SimpleDraweeView mImage;

    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;

    private RecommendArticle currArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_simple_image;
    }

    @Override
    protected void afterCreate(Bundle savedState) {
        // This assumes newInstance supplied the arguments. Without them, getArguments or
        // currArticle is null here.
        currArticle = (RecommendArticle) getArguments().getSerializable(SimpleImageFragment.class.getSimpleName());
        if (!TextUtils.isEmpty(currArticle.getConverImgUrl())) {
            String url = currArticle.getConverImgUrl();
            String picUrl = url;
            // Only URLs that contain .jpg or .JPG get the size-formatted address. For example,
            // a.jpg is reformatted with 360 and 640, while a.png and a.Jpg are used unchanged.
            if (url.contains(".jpg") || url.contains(".JPG")) {
                picUrl = StringUtil.formatUrlBySize(url, 360, 640);
            }
            Uri uri = Uri.parse(picUrl);
            // Decodes the image at 180 by 320, whatever size the URL asked for.
            ViewUtil.fastLoadFresco(uri, mImage, 180, 320);
        }

        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives only the article id, under the key article_id.
                bundle.putInt("article_id", currArticle.getRecommendArticleId());
                ContainerActivity.start(getActivity(), MenuFragmentTag.CommonArticleDetailFragment, bundle);
                Ln.d("u click " + currArticle.getRecommendArticleId());
            }
        });

    }

    /**
     * Packs the article into the arguments bundle under the same key that afterCreate reads.
     */
    public static SimpleImageFragment newInstance(RecommendArticle article) {
        SimpleImageFragment fragment = new SimpleImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(SimpleImageFragment.class.getSimpleName(), article);
        fragment.setArguments(args);
        return fragment;
    }
}
