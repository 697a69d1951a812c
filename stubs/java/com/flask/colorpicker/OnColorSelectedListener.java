// Stand-in for the QuadFlask colour picker (not served): hears each colour tapped in the dialog.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
