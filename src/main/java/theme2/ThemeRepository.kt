/*
 * Sends theme and designer requests through a Retrofit-built ThemeApi and relays the results to an
 * EventHandler. Each public method builds the API, runs the request on the io scheduler and
 * subscribes one of the nested observers. Those observers hand the Disposable to onSecond as soon
 * as the subscription starts, each emitted item to onValue and any error to onFirst wrapped in an
 * AppException with code 0, while completion is ignored. deleteTheme differs: it takes no
 * callback, so its result and errors are dropped.
 */
package theme2

import app.error.AppException
import app.handler.EventHandler
import app.network.RetrofitManager
import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import app.observer.ObserverBase
import app.scheduler.Schedulers
import app.rx.Disposable

/**
 * Theme数据仓库
 */
class ThemeRepository {

    /**
     * 上传主题
     */
    fun uploadTheme(parts: HashMap<String, String>?, callBack: EventHandler<EmptyBean>) {
        // No observeOn is applied, so this code does not move callbacks off the thread that emits
        // them.
        RetrofitManager.getApiImpl(ThemeApi::class.java)
            .upload(parts)
            .subscribeOn(Schedulers.io())
            .subscribe(EmptyBeanObserver(callBack))
    }

    /**
     * 删除主题
     */
    fun deleteTheme(themeId: String?) {
        // Nothing is returned and NoOpEmptyObserver keeps no Disposable, so the caller can neither
        // cancel this request nor learn whether it succeeded.
        RetrofitManager.getApiImpl(ThemeApi::class.java)
            .deleteTheme(themeId)
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpEmptyObserver())
    }

    /**
     * 获取设计者数据
     */
    fun fetchDesigner(designerId: String?, callBack: EventHandler<Designer>) {
        RetrofitManager.getApiImpl(ThemeApi::class.java)
            .fetchDesigner(designerId)
            .subscribeOn(Schedulers.io())
            .subscribe(DesignerObserver(callBack))
    }

    /**
     * 获取主题列表
     */
    fun fetchThemeList(listId: String?, callBack: EventHandler<ThemeList>) {
        RetrofitManager.getApiImpl(ThemeApi::class.java)
            .fetchThemeList(listId)
            .subscribeOn(Schedulers.io())
            .subscribe(ThemeListObserver(callBack))
    }

    /**
     * 搜索主题
     */
    fun searchThemes(keyword: String?, callBack: EventHandler<ThemeList>) {
        RetrofitManager.getApiImpl(ThemeApi::class.java)
            .searchThemes(keyword)
            .subscribeOn(Schedulers.io())
            .subscribe(ThemeSearchObserver(callBack))
    }

    class EmptyBeanObserver(private val callBack: EventHandler<EmptyBean>) : ObserverBase<EmptyBean>() {

        override fun onSubscribe(d: Disposable) {
            // Passing the Disposable first lets the handler cancel the request before any value or
            // error arrives.
            callBack.onSecond(d)
        }

        override fun onNext(t: EmptyBean) {
            callBack.onValue(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            // Every observer here wraps errors with the same code 0, so the handler cannot tell
            // failures apart by that code alone.
            callBack.onFirst(AppException(e, 0))
        }
    }

    class DesignerObserver(private val callBack: EventHandler<Designer>) : ObserverBase<Designer>() {

        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: Designer) {
            callBack.onValue(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFirst(AppException(e, 0))
        }
    }

    class ThemeListObserver(private val callBack: EventHandler<ThemeList>) : ObserverBase<ThemeList>() {

        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: ThemeList) {
            callBack.onValue(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFirst(AppException(e, 0))
        }
    }

    /**
     * Forwards exactly as ThemeListObserver does, for search results.
     */
    class ThemeSearchObserver(private val callBack: EventHandler<ThemeList>) : ObserverBase<ThemeList>() {

        override fun onSubscribe(d: Disposable) {
            callBack.onSecond(d)
        }

        override fun onNext(t: ThemeList) {
            callBack.onValue(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFirst(AppException(e, 0))
        }
    }

    class NoOpEmptyObserver : ObserverBase<EmptyBean>() {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: EmptyBean) {
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }
    }
}
