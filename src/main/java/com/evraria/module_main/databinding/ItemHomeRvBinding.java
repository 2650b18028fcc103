/*
 * Holds the views of one item_home_rv layout: an ImageView iv and a TextView name under a
 * ConstraintLayout root. bind checks iv first, then name, and builds the holder only when both
 * exist. Callers can inflate a fresh copy, optionally adding it to a parent, or bind a root they
 * already inflated.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

public final class ItemHomeRvBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv;

    public final TextView name;

    /**
     * Private, so every instance comes from bind after both children have been checked.
     */
    private ItemHomeRvBinding(ConstraintLayout rootView, ImageView iv, TextView name) {
        this.rootView = rootView;
        this.iv = iv;
        this.name = name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemHomeRvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeRvBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False keeps the inflater from attaching the view, so when attachToParent is set, the
        // addView below is the single place the view joins parent.
        View root = inflater.inflate(R.layout.item_home_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeRvBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The lookup order decides what is reported. If both iv and name are missing, the first
        // break fires with id set to R.id.iv, so the message mentions iv only.
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemHomeRvBinding((ConstraintLayout) rootView, iv, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
