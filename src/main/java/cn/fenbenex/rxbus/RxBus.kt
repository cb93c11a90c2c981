/*
 * Routes events through one serialized PublishSubject shared by the whole process. post wraps the
 * content in an RxEvent. A Builder collects the tag, code, optional scheduler and consumer. create
 * then filters on exact tag and code, optionally switches to the scheduler, binds to the
 * provider's lifecycle and subscribes. Subscribers receive only events posted after create;
 * nothing is replayed.
 */
package cn.fenbenex.rxbus

import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class RxEvent<T>(val tag: String, val content: T, val code: Int = 0)

/** Tagged event bus: post(tag, content) reaches the subscriptions built with the same tag and code (0 unless given), until their lifecycle ends. */
object RxBus {
    /**
     * toSerialized lets several threads call post at once, and their events are delivered one at a
     * time.
     */
    private val subject = PublishSubject.create<RxEvent<*>>().toSerialized()

    @JvmStatic fun get() = this

    @JvmOverloads fun post(tag: String, content: Any = Unit) = subject.onNext(RxEvent(tag, content))

    fun post(tag: String, code: Int, content: Any?) = subject.onNext(RxEvent(tag, content, code))

    fun with(provider: LifecycleProvider<*>) = Builder(provider)

    class Builder(private val provider: LifecycleProvider<*>) {
        private var scheduler: Scheduler? = null
        private var tag: String? = null
        private var code = 0
        private var consumer: Consumer<*>? = null

        fun observeOn(scheduler: Scheduler) = apply { this.scheduler = scheduler }
        fun tag(tag: String) = apply { this.tag = tag }
        fun code(code: Int) = apply { this.code = code }
        fun onNext(consumer: Consumer<*>) = apply { this.consumer = consumer }

        @Suppress("UNCHECKED_CAST")
        fun create(): Disposable {
            // A builder without a tag matches no event, because posted tags are never null.
            var events = subject.filter { it.tag == tag && it.code == code }
            scheduler?.let { events = events.observeOn(it) }
            return events.compose(provider.bindToLifecycle<RxEvent<*>>()).subscribe(consumer as Consumer<Any>)
        }
    }
}
