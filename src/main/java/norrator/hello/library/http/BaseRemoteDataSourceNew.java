/*
 * Runs API observables for view models and builds their JSON request bodies through RequestParam.
 * Each call is throttled, subscribed on the IO scheduler, observed on the main thread and
 * unwrapped by the transformer from RetrofitManagement. Every subscription joins one
 * CompositeDisposable, which is disposed when the bound LifecycleOwner reaches ON_DESTROY. That
 * owner comes from setLifecycleOwner or, when the source was built with a view model, from that
 * view model at the first request after it has one. Results reach callers either as
 * MutableLiveData or through a RequestCallback wrapped in BaseSubscriber.
 */
package norrator.hello.library.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;
import norrator.hello.library.viewmodel.BaseViewModel;

import okhttp3.RequestBody;

public class BaseRemoteDataSourceNew extends BaseViewModel {

    /**
     * Once disposed, a CompositeDisposable disposes any disposable added later straight away, so
     * requests made after ON_DESTROY are cancelled at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set when a view model builds this source for itself: the requests then end with that view
     * model's owner, taken from it once it has one.
     */
    private BaseViewModel ownerViewModel;

    public BaseRemoteDataSourceNew() {
    }

    public BaseRemoteDataSourceNew(BaseViewModel ownerViewModel) {
        this.ownerViewModel = ownerViewModel;
    }

    public RequestParam.Builder paramBuilder() {
        return RequestParam.paramBuilder();
    }

    public RequestBody getRequestBody(RequestParam.Builder builder) {
        return builder.build().getRequestBody();
    }

    public <T> RequestBody getRequestBody(T paramT) {
        return RequestParam.paramBuilder().putParam(paramT).build().getRequestBody();
    }

    public RequestBody getDefaultRequestBody() {
        return RequestParam.paramBuilder().build().getRequestBody();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Requires a non-null owner. Every call registers a further observer on that owner's
        // lifecycle.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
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

    private <T> ObservableTransformer<BaseResponseBody<T>, T> applySchedulers() {
        return RetrofitManagement.getInstance().applySchedulers();
    }

    public <T> MutableLiveData<T> execute(Observable<BaseResponseBody<T>> observable) {
        // A fresh LiveData is created for each call, and it receives at most the single result of
        // this request.
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        addDisposable(request(observable)
                .subscribeWith(new BaseSubscriber<>(new RequestCallback<T>() {
                    @Override
                    public void onSuccess(T t) {
                        liveData.postValue(t);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // On failure observers receive null, so a null value here signals an
                        // error.
                        liveData.postValue(null);
                    }
                })));
        return liveData;
    }

    public <T> void execute(Observable<BaseResponseBody<T>> observable, RequestCallback<T> callback) {
        addDisposable(request(observable).subscribeWith(new BaseSubscriber<>(callback)));
    }

    private <T> Observable<T> request(Observable<BaseResponseBody<T>> observable) {
        // throttleFirst lets the first item through and drops any others within 500 ms. A
        // single-response call therefore passes unchanged.
        return observable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>applySchedulers());
    }

    private void addDisposable(Disposable disposable) {
        // Binds to the view model's owner lazily. If the view model has no owner yet, this
        // disposable is still added, and the binding happens on a later request.
        if (lifecycleOwner == null && ownerViewModel != null && ownerViewModel.getLifecycleOwner() != null) {
            setLifecycleOwner(ownerViewModel.getLifecycleOwner());
        }
        compositeDisposable.add(disposable);
    }

}
