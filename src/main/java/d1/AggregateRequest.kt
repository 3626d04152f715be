/*
 * Holds a set of metrics, a time-range filter and an optional set of data-origin filters as one
 * value, equal field by field with a matching hash.
 */
package d1

import androidx.health.connect.client.time.TimeRangeFilter

class AggregateRequest(
    private val metrics: Set<*>,
    private val timeRangeFilter: TimeRangeFilter,
    private val dataOriginFilter: Set<*> = emptySet<Any?>(),
) {
    fun dataOriginFilter(): Set<*> = dataOriginFilter

    fun metrics(): Set<*> = metrics

    fun timeRangeFilter(): TimeRangeFilter = timeRangeFilter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals this class.
        if (javaClass != other?.javaClass) return false

        other as AggregateRequest

        if (metrics != other.metrics) return false
        if (timeRangeFilter != other.timeRangeFilter) return false
        if (dataOriginFilter != other.dataOriginFilter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = metrics.hashCode()
        result = 31 * result + timeRangeFilter.hashCode()
        result = 31 * result + dataOriginFilter.hashCode()
        return result
    }
}
