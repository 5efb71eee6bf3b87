/*
 * Wraps MutableLiveData so that each setValue is delivered at most once. setValue raises a pending
 * flag, and each registered observer is wrapped so that it delivers only if it is the one that
 * clears that flag.
 */
package app.shorts

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ss.baselib.base.util.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 适用于单次事件，即事件消费后不再后续使用。
 * 例如：网络请求成功，提示用户一段时间后不再提示
 * 对于多次使用的状态，应该选择普通[LiveData]
 */
class SingleLiveEvent<T> : MutableLiveData<T> {

    private val pending = AtomicBoolean(false)

    constructor()
    constructor(value: T) : super(value)

    @MainThread
    fun clearPending() {
        pending.set(false)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            LogUtil.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
