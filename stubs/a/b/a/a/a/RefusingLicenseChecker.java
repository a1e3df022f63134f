/*
 * Stand-in, not the real library: the licence checker. The licence server can't be had here, so
 * this checker always refuses: every check answers f.b with a non-zero "not licensed" code.
 */
package a.b.a.a.a;

public class RefusingLicenseChecker {
    /** The code that a refusal carries; never 0. */
    public static final int NOT_LICENSED = 0x231;

    public void checkAccess(f callback) {
        callback.b(NOT_LICENSED);
    }
}
