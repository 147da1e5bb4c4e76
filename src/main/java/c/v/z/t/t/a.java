/*
 * Declares a marker interface with no members, which b_2 implements.
 */
package c.v.z.t.t;

public interface a {
}
