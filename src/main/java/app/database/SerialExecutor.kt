/*
 * Runs submitted tasks one at a time, in submission order, on a backing executor. Each task is
 * queued inside a wrapper whose finally block hands the next queued task on, even when the task
 * throws.
 */
package app.database

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val executor: Executor) : Executor {
    private var active: Runnable? = null
    private val tasks = ArrayDeque<Runnable>()
    private val lock = Any()
    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            // Starts the chain only when nothing is active; otherwise the running task's wrapper
            // picks this one up when it finishes.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    private fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }
}
