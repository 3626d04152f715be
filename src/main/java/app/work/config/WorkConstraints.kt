/*
 * An empty constraint set, passed to ConstraintController.observeConstraints.
 */
package app.work.config

class WorkConstraints
