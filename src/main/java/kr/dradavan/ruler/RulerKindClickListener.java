/*
 * Switches the ruler kind when one of six layouts is tapped, stores the new kind and replays the
 * SmartRuler lifecycle so it takes effect.
 */
package kr.dradavan.ruler;

import android.view.View;

class RulerKindClickListener implements View.OnClickListener {
    final SmartRuler smartRuler;

    RulerKindClickListener(SmartRuler smartruler) {
        smartRuler = smartruler;
    }

    @Override
    public void onClick(View view) {
        int kind;

        switch (view.getId()) {
            // Layouts map to kinds out of order, for example layout_1 to 4 and layout_3 to 1.
            // Tapping the current kind returns before the beep, and an unknown view gets kind 0.
            case R.id.layout_0: if (smartRuler.rulerKind == 0) return; kind = 0; break;
            case R.id.layout_1: if (smartRuler.rulerKind == 4) return; kind = 4; break;
            case R.id.layout_2: if (smartRuler.rulerKind == 5) return; kind = 5; break;
            case R.id.layout_3: if (smartRuler.rulerKind == 1) return; kind = 1; break;
            case R.id.layout_4: if (smartRuler.rulerKind == 2) return; kind = 2; break;
            case R.id.layout_5: if (smartRuler.rulerKind == 3) return; kind = 3; break;
            default: kind = 0; break;
        }

        if (SmartRuler.effectRuler && smartRuler.effectPlayer != null) {
            smartRuler.effectPlayer.playBeep(0);
        }

        // Only the default case reaches here with an unchanged kind. The kind is stored as a
        // string, such as "5" for layout_2, and pause, start and resume then rebuild the screen
        // from it.
        if (smartRuler.rulerKind != kind) {
            SmartRuler.editor.putString("rulerkind", "" + kind);
            SmartRuler.editor.apply();
            smartRuler.onPause();
            smartRuler.onStart();
            smartRuler.onResume();
            smartRuler.updateMenu();
        }
    }
}
