/*
 * Runs a handler for an element that was never delivered and sends any failure it throws to the
 * coroutine exception handling of the given context. onUndeliveredHandler wraps reportUndelivered
 * as a (Throwable) -> Unit callback that ignores the throwable it receives. reportUndelivered
 * calls callHandler with no prior exception and reports only a non-null result.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException

object UndeliveredElementSupport {
    fun <E> onUndeliveredHandler(handler: (E) -> Unit, value: E, context: CoroutineContext): (Throwable) -> Unit {
        return { e -> reportUndelivered(handler, value, context) }
    }
    @OptIn(InternalCoroutinesApi::class)
    fun <E> reportUndelivered(handler: (E) -> Unit, value: E, context: CoroutineContext) {
        val e = callHandler(handler, value, null) ?: return
        handleCoroutineException(context, e)
    }
    // Runs the handler; a failure becomes a new exception or is added as suppressed to the given one
    fun <E> callHandler(handler: (E) -> Unit, value: E, exception: UndeliveredElementException? = null): UndeliveredElementException? {
        try {
            handler(value)
        } catch (t: Throwable) {
            // If the handler rethrew the cause of the given exception, the given exception is
            // replaced by a new one rather than extended.
            if (exception == null || exception.cause === t) {
                return UndeliveredElementException("Exception in undelivered element handler for $value", t);
            } else {
                exception.addSuppressed(t);
            }
        }
        return exception
    }
}
