/* Stand-in for a shrunk name: connect-client's StepsRecord and its COUNT_TOTAL metric. */
package b1

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.StepsRecord

typealias c0_2 = StepsRecord

val StepsRecord.Companion.h: AggregateMetric<Long>
  get() = StepsRecord.COUNT_TOTAL
