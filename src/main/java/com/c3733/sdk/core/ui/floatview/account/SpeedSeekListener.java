/*
 * Keeps the speed label in step with the SeekBar and forwards user drags to SpeedController while
 * the panel's speedEnabled flag is true.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.widget.SeekBar;

import com.c3733.sdk.core.account.SpeedController;

final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    private SpeedControlView owner;

    SpeedSeekListener(SpeedControlView view) {
        owner = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress 0 stands for half speed
        owner.speedLabel.setText(progress == 0 ? "x0.5" : "x" + progress);
        // fromUser is false when SpeedControlView calls setProgress itself, so a speed the
        // controller just returned is not sent back to it.
        if (fromUser && owner.speedEnabled) {
            SpeedController.getInstance().setSpeed(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
