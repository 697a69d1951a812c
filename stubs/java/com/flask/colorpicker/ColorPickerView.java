// Stand-in for the QuadFlask colour picker (not served): holds the wheel types the dialog builder takes.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
