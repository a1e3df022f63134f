/*
 * Forwards three callbacks to IntroCheck and ignores each one once the activity is finishing. a
 * proceeds, while b and c switch to a translucent theme and open a dialog.
 */
package kr.dradavan.ruler;

class IntroCheckListener implements a.b.a.a.a.f {
    final IntroCheck introCheck;

    IntroCheckListener(IntroCheck introcheck) {
        introCheck = introcheck;
    }

    @Override
    public void a(int result) {
        if (introCheck.isFinishing()) {
            return;
        }

        introCheck.proceed(0);
    }

    @Override
    public void b(int result) {
        if (introCheck.isFinishing()) {
            return;
        }

        introCheck.setTheme(R.style.MyTheme_LIGHT_Translucent);
        // A result of 0 becomes -1, so this path never opens dialog 0, which c uses.
        introCheck.showDialog(result == 0 ? -1 : result);
    }

    @Override
    public void c(int result) {
        if (introCheck.isFinishing()) {
            return;
        }

        introCheck.setTheme(R.style.MyTheme_LIGHT_Translucent);
        introCheck.showDialog(0);
    }
}
