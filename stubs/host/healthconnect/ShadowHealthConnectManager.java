/*
 * Stand-in for the Health Connect platform service, which Robolectric lacks: a shadow of
 * android.health.connect.HealthConnectManager that keeps inserted records in memory and sums the
 * steps of those inside the requested time range. publish() makes "healthconnect" a service, so
 * that getSystemService returns a manager. Compiled with the tests only.
 */
package healthconnect;

import android.health.connect.AggregateRecordsRequest;
import android.health.connect.AggregateRecordsResponse;
import android.health.connect.AggregateResult;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.StepsRecord;
import android.os.OutcomeReceiver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

@Implements(value = HealthConnectManager.class, minSdk = 34)
public class ShadowHealthConnectManager {
    private final List<Record> records = new ArrayList<>();

    public static void publish() {
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService.class, new IHealthConnectService.Default());
        ShadowServiceManager.setServiceAvailability("healthconnect", true);
    }

    @Implementation
    protected void insertRecords(
            List<Record> newRecords,
            Executor executor,
            OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
        // No permission check and no id assignment: the records are kept as given, while the
        // platform checks the caller's write permission and gives inserted records ids.
        records.addAll(newRecords);
        executor.execute(() -> callback.onResult(new InsertRecordsResponse(newRecords)));
    }

    @Implementation
    protected <T> void aggregate(
            AggregateRecordsRequest<T> request,
            Executor executor,
            OutcomeReceiver<AggregateRecordsResponse<T>, HealthConnectException> callback) {
        // Only instant ranges work here; a local-time filter, which the platform accepts, fails
        // this cast.
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) request.getTimeRangeFilter();
        long steps = 0;
        for (Record record : records) {
            if (record instanceof StepsRecord stepsRecord
                    && !stepsRecord.getStartTime().isBefore(range.getStartTime())
                    && !stepsRecord.getEndTime().isAfter(range.getEndTime())) {
                steps += stepsRecord.getCount();
            }
        }
        Map<Integer, AggregateResult<?>> results = new HashMap<>();
        if (request.getAggregationTypes().contains(StepsRecord.STEPS_COUNT_TOTAL)) {
            // Data origins are always empty, and the request's origin filter is ignored.
            results.put(StepsRecord.STEPS_COUNT_TOTAL.getAggregationTypeIdentifier(), new AggregateResult<>(steps).setDataOrigins(List.of()));
        }
        executor.execute(() -> callback.onResult(new AggregateRecordsResponse<>(results)));
    }
}
