// Stand-in for the QuadFlask colour picker (not served): a dialog of colour swatches; the tapped one is chosen.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * This stub offers a grid of swatches instead of the library's colour wheel; with the default
 * density of 8, build makes 11 swatches (the initial colour, 8 hues 45 degrees apart, white and
 * black) laid out in rows of 6.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private int selectedColor;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * The swatches are the same for every wheel type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * The number of hues offered, spaced evenly around the colour wheel.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    /**
     * Offers the initial colour, then the hues, white and black; the initial colour starts
     * selected.
     */
    public AlertDialog build() {
        Context context = builder.getContext();
        final int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        int[] colors = new int[density + 3];
        colors[0] = initialColor;
        for (int i = 0; i < density; i++) {
            colors[i + 1] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        colors[density + 1] = Color.WHITE;
        colors[density + 2] = Color.BLACK;
        selectedColor = initialColor;

        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        for (int n = 0; n < colors.length; n++) {
            final int color = colors[n];
            final GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            swatch.setStroke(n == 0 ? size / 10 : 1, Color.GRAY);
            View view = new View(context);
            view.setBackground(swatch);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(view, params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        ((GradientDrawable) grid.getChildAt(i).getBackground()).setStroke(1, Color.GRAY);
                    }
                    swatch.setStroke(size / 10, Color.GRAY);
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
            });
        }
        builder.setView(grid);
        return builder.create();
    }
}
