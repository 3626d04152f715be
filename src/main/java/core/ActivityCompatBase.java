/*
 * An empty abstract base class with no members or behaviour.
 */
package core;

public abstract class ActivityCompatBase {}
