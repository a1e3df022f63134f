/*
 * Stand-in, not the real library: the callback interface of the licence checking library that
 * IntroCheckListener implements. No package registry serves that library under this name.
 */
package a.b.a.a.a;

public interface f {
    /** The licence check passed. */
    void a(int result);

    /** The licence server refused: not licensed. */
    void b(int result);

    /** The check itself failed. */
    void c(int result);
}
