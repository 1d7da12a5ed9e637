/*
 * Drives a WaveView with two endless linear animations played together. The wave shift ratio
 * sweeps from 0 to 1 every 2 seconds and restarts. The amplitude ratio moves from 0.03 to 0.05
 * over 3 seconds and back again. The set is built once in the constructor; start shows the wave
 * and runs the set, and stop ends it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        createAnimators();
    }

    private void createAnimators() {

        List<Animator> animators = new ArrayList<Animator>();
        // ObjectAnimator finds the property by name through the view's matching setter, so the
        // string must match setWaveShiftRatio; likewise amplitudeRatio below.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(this.waveView, "amplitudeRatio", 0.03f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(3000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }


    public void start() {
        this.waveView.setShowWave(true);
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
    }

    public void stop() {
        if (this.animatorSet != null) {
            // stop leaves the wave visible, since only start calls setShowWave.
            this.animatorSet.end();
        }
    }

}
