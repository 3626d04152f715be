package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper4 {
    public static void doNothing() {}
}
