package api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets api interfaces return {@code Observable<T>}: each subscription runs the call once on the
 * subscribing thread and emits the body of a 2xx response, or an {@link HttpException} for any
 * other status. Other return types (Call, suspend functions) are left to Retrofit.
 */
public final class ApiFactory extends CallAdapter.Factory {

    private ApiFactory() {
    }

    public static ApiFactory create() {
        return new ApiFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return new BodyObservable<>(call);
            }
        };
    }

    static final class BodyObservable<T> extends Observable<T> {
        private final Call<T> original;

        BodyObservable(Call<T> original) {
            this.original = original;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            Call<T> call = original.clone();
            CallDisposable disposable = new CallDisposable(call);
            observer.onSubscribe(disposable);
            if (disposable.isDisposed()) {
                return;
            }
            boolean terminated = false;
            try {
                Response<T> response = call.execute();
                if (disposable.isDisposed()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    observer.onNext(response.body());
                    terminated = true;
                    observer.onComplete();
                } else {
                    terminated = true;
                    observer.onError(response.isSuccessful()
                            ? new IOException("Response body is null") : new HttpException(response));
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    observer.onError(t);
                }
            }
        }
    }

    static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
