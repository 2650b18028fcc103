/*
 * Binds the item_look_rv layout, which needs only an ImageView iv, to a holder over its
 * ConstraintLayout root. All entry points end in bind, which either finds iv and returns the
 * holder or throws a NullPointerException naming the missing id.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class ItemLookRvBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv;

    private ItemLookRvBinding(ConstraintLayout rootView, ImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemLookRvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLookRvBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still gives the root parent-specific layout
        // params. The conditional addView then attaches it exactly once.
        View root = inflater.inflate(R.layout.item_look_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLookRvBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Only one lookup guards this block, so any break leaves id equal to R.id.iv for the error
        // message below.
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // If the inflated root is not a ConstraintLayout, this cast throws before the holder
            // is created.
            return new ItemLookRvBinding((ConstraintLayout) rootView, iv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
