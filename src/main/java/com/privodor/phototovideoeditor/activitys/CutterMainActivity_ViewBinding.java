package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyButton;

public class CutterMainActivity_ViewBinding implements Unbinder {
    private CutterMainActivity target;
    private View viewBack;

    public CutterMainActivity_ViewBinding(final CutterMainActivity cutterMainActivity, View view) {
        this.target = cutterMainActivity;
        // iv_back is both a bound field and a click target, so it is looked up once and kept in
        // viewBack.
        View child = b_2.a(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        cutterMainActivity.iv_back = b_2.b(child, R.id.iv_back, "field 'iv_back'", MyButton.class);
        this.viewBack = child;
        // The click forwards to onClickBack, which behaves like the system back button.
        child.setOnClickListener(new a_2() {
            @Override
            public void a(View view) {
                cutterMainActivity.onClickBack();
            }
        });
        cutterMainActivity.fl_adplaceholder = b_2.a(view, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    }
}
