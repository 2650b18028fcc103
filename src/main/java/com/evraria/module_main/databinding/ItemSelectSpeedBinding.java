/*
 * Wraps the item_select_speed layout, giving typed access to its single TextView tv under a
 * ConstraintLayout root. The inflate overloads pass their result to bind. bind throws instead of
 * returning a holder when tv is absent, so the tv field is non-null on every instance.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class ItemSelectSpeedBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tv;

    private ItemSelectSpeedBinding(ConstraintLayout rootView, TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemSelectSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSelectSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the explicit addView below, which runs only when attachToParent is
        // true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_select_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSelectSpeedBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // With tv as the only required child, a failed lookup always reports R.id.tv through
        // getResourceName.
        missingId: {
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            return new ItemSelectSpeedBinding((ConstraintLayout) rootView, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
