/* Stand-in for a shrunk name: an empty owner interface. */
package app.activity;

public interface e_2 {}
