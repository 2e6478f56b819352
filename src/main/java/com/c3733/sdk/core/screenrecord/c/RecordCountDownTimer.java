package com.c3733.sdk.core.screenrecord.c;

import android.os.CountDownTimer;

/**
 * Shows the seconds left on the record button and stops the recording when time is up.
 */
final class RecordCountDownTimer extends CountDownTimer {

    private FloatingRecordView owner;

    RecordCountDownTimer(FloatingRecordView owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.startButton.setText(String.format("00:%ds", millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        owner.stopRecording();
    }
}
