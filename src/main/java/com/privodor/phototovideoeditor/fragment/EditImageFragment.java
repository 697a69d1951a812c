package com.privodor.phototovideoeditor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.privodor.phototovideoeditor.R;

/**
 * Brightness, saturation and contrast bars for the photo edit tab. Moving a bar reports its value
 * to an EditImageListener, and letting go of it reports onEditCompleted.
 */
public class EditImageFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    SeekBar sb_brightness;
    SeekBar sb_saturation;
    SeekBar sb_contrast;
    EditImageListener listener;

    public EditImageFragment() {
    }

    public void setListener(EditImageListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        sb_brightness = view.findViewById(R.id.sb_brightness);
        sb_saturation = view.findViewById(R.id.sb_saturation);
        sb_contrast = view.findViewById(R.id.sb_contrast);

        // Brightness runs 0..200 around 100, so the value is -100..100 with 0 meaning no change.
        // Saturation and contrast run 0..20 around 10, so the value is 0.0..2.0 with 1.0 meaning
        // no change.
        sb_brightness.setMax(200);
        sb_saturation.setMax(20);
        sb_contrast.setMax(20);
        resetControls();

        sb_brightness.setOnSeekBarChangeListener(this);
        sb_saturation.setOnSeekBarChangeListener(this);
        sb_contrast.setOnSeekBarChangeListener(this);
        return view;
    }

    /**
     * Puts every bar back at its no-change position. Only the user's own moves reach the
     * listener, so this reports nothing.
     */
    public void resetControls() {
        sb_brightness.setProgress(100);
        sb_saturation.setProgress(10);
        sb_contrast.setProgress(10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener == null || !fromUser) {
            return;
        }
        if (seekBar == sb_brightness) {
            listener.onBrightnessChanged(progress - 100);
        } else if (seekBar == sb_saturation) {
            listener.onSaturationChanged(progress / 10.0f);
        } else if (seekBar == sb_contrast) {
            listener.onContrastChanged(progress / 10.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onEditCompleted();
        }
    }

    public interface EditImageListener {
        void onBrightnessChanged(int brightness);

        void onSaturationChanged(float saturation);

        void onContrastChanged(float contrast);

        void onEditCompleted();

        void onResetEdits();
    }
}
