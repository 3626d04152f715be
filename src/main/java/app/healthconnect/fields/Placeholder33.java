/*
 * Declares an empty abstract class with no members or behavior.
 */
package app.healthconnect.fields;

public abstract class Placeholder33 {}
