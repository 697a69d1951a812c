/*
 * Butter Knife view binding for CutterMainActivity. It binds iv_back, whose debounced clicks call
 * onClickBack(), and the ad container fl_adplaceholder, and unbind() clears both. The back view is
 * also kept in viewBack so unbind() can remove its listener; a second unbind() throws because
 * target is already null.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyButton;

public class CutterMainActivity_ViewBinding implements Unbinder {
    private CutterMainActivity target;
    private View viewBack;

    public CutterMainActivity_ViewBinding(final CutterMainActivity cutterMainActivity, View view) {
        this.target = cutterMainActivity;
        // Found untyped once so the same view serves both the MyButton field and the click
        // listener; castView throws if the view is not a MyButton.
        View child = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        cutterMainActivity.iv_back = Utils.castView(child, R.id.iv_back, "field 'iv_back'", MyButton.class);
        this.viewBack = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cutterMainActivity.onClickBack();
            }
        });
        cutterMainActivity.fl_adplaceholder = Utils.findRequiredViewAsType(view, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CutterMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.fl_adplaceholder = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
