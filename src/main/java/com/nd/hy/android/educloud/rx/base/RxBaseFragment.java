/*
 * Lets fragments run an Observable on the IO scheduler and deliver its results on the main thread,
 * stopping when onDestroyView emits on the fragment's subject.
 */
package com.nd.hy.android.educloud.rx.base;

import com.nd.hy.android.educloud.view.base.BaseFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class RxBaseFragment extends BaseFragment {

    private final PublishSubject<Void> mViewDestroyed = PublishSubject.create();

    /** Works off the main thread, hands results to it until the view is destroyed. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .takeUntil(mViewDestroyed);
    }

    @Override
    public void onDestroyView() {
        // Emitting before super.onDestroyView stops bound streams while injected views still
        // exist, before ButterKnife.reset clears them.
        mViewDestroyed.onNext(null);
        super.onDestroyView();
    }
}
