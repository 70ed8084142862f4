package norrator.hello.library.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.j_2;
import io.reactivex.p;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

/**
 * Base for remote data sources: builds JSON request bodies and runs request observables, keeping
 * their subscriptions until the owner is destroyed.
 */
public class BaseRemoteDataSourceNew extends t {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected LifecycleOwner lifecycleOwner;

    public RequestParam.Builder paramBuilder() {
        return RequestParam.paramBuilder();
    }

    public RequestBody getRequestBody(RequestParam.Builder builder) {
        return builder.build().getRequestBody();
    }

    /**
     * Any object is turned into a parameter map through JSON before the body is built.
     */
    public <T> RequestBody getRequestBody(T paramT) {
        return RequestParam.paramBuilder().putParam(paramT).build().getRequestBody();
    }

    /**
     * With no parameters the body is the literal "{}".
     */
    public RequestBody getDefaultRequestBody() {
        return RequestParam.paramBuilder().build().getRequestBody();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // On ON_DESTROY every subscription added so far is disposed; a disposed
        // CompositeDisposable also disposes anything added to it later.
        lifecycleOwner.getLifecycle().a((f) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                compositeDisposable.dispose();
            }
        });
    }

    private <T> T getService(Class<T> clazz) {
        return RetrofitManagement.getInstance().getService(clazz, "");
    }

    protected <T> T getService(Class<T> clazz, String baseUrl) {
        return RetrofitManagement.getInstance().getService(clazz, baseUrl);
    }

    private <T> p<BaseResponseBody<T>, T> applySchedulers() {
        return RetrofitManagement.getInstance().applySchedulers();
    }

    public <T> o<T> execute(j_2<BaseResponseBody<T>> observable) {
        final o<T> liveData = new o<>();
        // Only the first emission in each 500 ms window passes; work runs on the io scheduler and
        // results arrive on the Android main thread.
        addDisposable(observable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>applySchedulers())
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<T>() {
                    @Override
                    public void onSuccess(T t) {
                        liveData.b(t);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // Every failure is delivered as null, so observers must treat null as the
                        // error case.
                        liveData.b(null);
                    }
                })));
        return liveData;
    }

    private void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

}
