/* Stand-in for a shrunk name: an empty owner interface. */
package androidx.lifecycle;

public interface J_2 {}
