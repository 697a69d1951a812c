/*
 * Butter Knife view binding for ChooseContactActivity: the constructor finds the search field in
 * the given view and assigns it to the activity, and unbind() clears it again.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyEditText;

public class ChooseContactActivity_ViewBinding implements Unbinder {
    private ChooseContactActivity target;

    public ChooseContactActivity_ViewBinding(ChooseContactActivity chooseContactActivity, View view) {
        this.target = chooseContactActivity;
        chooseContactActivity.et_search_filter = Utils.findRequiredViewAsType(view, R.id.et_search_filter, "field 'et_search_filter'", MyEditText.class);
    }

    @Override
    public void unbind() {
        ChooseContactActivity target = this.target;
        // Calling unbind() a second time throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search_filter = null;
    }
}
