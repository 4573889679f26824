/*
 * Starts three account requests and delivers each result to an EventHandler through a small
 * private observer. Each call builds a fresh AccountApi proxy from RetrofitManager, unwraps the
 * response's data field and subscribes on the IO scheduler. No observeOn is applied here, so this
 * code does not move callbacks to another thread. Each observer passes the Disposable to onSecond,
 * the value to onValue and any error to onFirst, wrapped in an AppException with code 0.
 * Completion is not forwarded, so the caller sees only one onValue or one onFirst.
 */
package app.account

import app.error.AppException
import app.handler.EventHandler
import app.network.RetrofitManager
import app.observer.ObserverBase
import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.user.model.UserInfo
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class UserRepository {

    /**
     * 获取登录账户信息
     */
    fun fetchUserInfo(token: String, callBack: EventHandler<UserInfo>) {
        // Under RxJava 2, if data maps to null, map raises a NullPointerException instead of
        // emitting it, so the caller receives onFirst rather than onValue.
        RetrofitManager.create<AccountApi>()
            .authenticate(token)
            .map { it.data }
            .subscribeOn(Schedulers.io())
            .subscribe(UserInfoObserver(callBack))
    }

    /**
     * 记录注销事件
     */
    fun cancelAccount(callBack: EventHandler<EmptyBean>) {
        RetrofitManager.create<AccountApi>()
            .cancel()
            .map { it.data }
            .subscribeOn(Schedulers.io())
            .subscribe(CancelObserver(callBack))

    }

    /**
     * onSubscribe hands the Disposable to the caller, who must keep it to cancel the request or
     * drop the result.
     */
    private class UserInfoObserver(val callBack: EventHandler<UserInfo>) : ObserverBase<UserInfo>() {
        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: UserInfo) {
            callBack.onValue(t)
        }

        override fun onError(e: Throwable) {
            // Every failure, whether network, HTTP or a null data field, becomes an AppException
            // with code 0, so callers cannot tell failures apart by code.
            callBack.onFirst(AppException(e, 0))
        }

        override fun onComplete() {

        }
    }

    private class CancelObserver(val callBack: EventHandler<EmptyBean>) : ObserverBase<EmptyBean>() {
        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: EmptyBean) {
            callBack.onValue(t)
        }

        override fun onError(e: Throwable) {
            callBack.onFirst(AppException(e, 0))
        }

        override fun onComplete() {
        }
    }

    /**
     * 获取用户权益情况
     */
    fun fetchStatus(callBack: EventHandler<UserInfo>) {
        // The status request also decodes to UserInfo, so callers read entitlement fields from the
        // same model that fetchUserInfo returns.
        RetrofitManager.create<AccountApi>()
            .getStatus()
            .map { it.data }
            .subscribeOn(Schedulers.io())
            .subscribe(StatusObserver(callBack))
    }

    private class StatusObserver(val callBack: EventHandler<UserInfo>) : ObserverBase<UserInfo>() {
        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: UserInfo) {
            callBack.onValue(t)
        }

        override fun onError(e: Throwable) {
            callBack.onFirst(AppException(e, 0))
        }

        override fun onComplete() {

        }
    }
}
