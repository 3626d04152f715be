/* Stand-in for a shrunk name: an empty owner interface. */
package V2;

public interface f_2 {}
