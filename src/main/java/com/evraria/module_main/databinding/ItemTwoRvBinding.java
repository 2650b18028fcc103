/*
 * Binds the item_two_rv layout, whose root is a LinearLayout rather than a ConstraintLayout, to a
 * holder exposing its TextView tv. The inflate overloads create the view and hand it to bind. bind
 * is also the route for a root inflated elsewhere.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class ItemTwoRvBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns that type directly and callers need no cast.
     */
    private final LinearLayout rootView;

    public final TextView tv;

    private ItemTwoRvBinding(LinearLayout rootView, TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTwoRvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTwoRvBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent for layout params but never attaches the view itself. With the
        // one-argument overload, parent is null and nothing is attached.
        View root = inflater.inflate(R.layout.item_two_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTwoRvBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // bind accepts any View, but this cast fails with ClassCastException unless the root
            // really is a LinearLayout.
            return new ItemTwoRvBinding((LinearLayout) rootView, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
