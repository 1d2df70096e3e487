/*
 * A Robolectric test that builds the upload worker with hand-made WorkerParameters and runs doWork
 * on one background thread, storing events through the DAO on that same thread. It checks the
 * worker's result with no stored events, with no app name and after a failed upload, and that the
 * stored events remain afterwards.
 */
package rest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fenvaro.promotion.statistics.db.StatisticsDatabase;
import com.fenvaro.promotion.statistics.db.StatisticsEventDao;
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import entity.StatisticsEventBuilder;

/** The upload worker, built as WorkManager builds it, over the stored events. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A single thread runs every work and database call, so they run one at a time in the order
     * submitted.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    /** Work and database calls run off the main thread, as WorkManager runs them. */
    private <T> T inBackground(Callable<T> call) throws Exception {
        // get blocks the test thread until the call ends and rethrows any failure wrapped in an
        // ExecutionException.
        return background.submit(call).get();
    }

    private ListenableWorker.Result run(Data input) throws Exception {
        // Only the id, the input data and the background executor carry real values; the other
        // slots are empty, zero or null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, background, null, null, null, null);
        // The constructor runs on the test thread when the method reference is made; only doWork
        // runs on the background thread.
        return inBackground(new StatisticsEventWorker2(app, params)::doWork);
    }

    /** Nothing stored or no app name: try again later. A failed upload keeps the events. */
    @Test
    public void eventsStayUntilTheServerTakesThem() throws Exception {
        Data input = new Data.Builder().putString("app_name", "launcher").build();
        // With an app name but no stored events, the worker asks to retry.
        assertEquals(ListenableWorker.Result.retry(), run(input));

        StatisticsEventDao dao = StatisticsDatabase.getInstance(app).statisticsEventDao();
        inBackground(() -> {
            dao.insert(new StatisticsEventBuilder(0, "play", "device-1"));
            // Two events are stored, and the second has an empty device field.
            dao.insert(new StatisticsEventBuilder(0, "play", ""));
            return null;
        });
        // Events are now stored, but Data.EMPTY has no app_name, so the worker again asks to
        // retry.
        assertEquals(ListenableWorker.Result.retry(), run(Data.EMPTY));

        // With both an app name and events, the upload is tried; here it fails, and the worker
        // returns failure.
        assertEquals(ListenableWorker.Result.failure(), run(input));
        // Both events are still stored after the failed upload.
        assertEquals(2, inBackground(dao::queryAll).size());
    }
}
