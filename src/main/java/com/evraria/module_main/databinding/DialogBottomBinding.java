/*
 * Binds the dialog_bottom layout, whose one required child is a RecyclerView, to a holder with a
 * direct field for it. Callers either go through the inflate overloads, which finish in bind, or
 * pass an existing root straight to bind. Either way the root must be a ConstraintLayout.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class DialogBottomBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    private DialogBottomBinding(ConstraintLayout rootView, RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached, with parent used only for layout params, so adding it
        // here is the only attachment. The one-argument overload passes a null parent and false,
        // which skips addView.
        View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBottomBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new DialogBottomBinding((ConstraintLayout) rootView, rv);
        }
        // Reached only through the break, so id is always R.id.rv here. getResourceName turns it
        // into the full package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
