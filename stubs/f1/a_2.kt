/* Stand-in for a shrunk name: connect-client's TimeRangeFilter. */
package f1

typealias a_2 = androidx.health.connect.client.time.TimeRangeFilter
