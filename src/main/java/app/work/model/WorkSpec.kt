/*
 * An empty work description, checked by the controllers' appliesTo and isEligible.
 */
package app.work.model

class WorkSpec
