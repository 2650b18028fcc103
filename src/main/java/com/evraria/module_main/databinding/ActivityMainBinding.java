/*
 * Turns the activity_main layout into typed fields. Both inflate overloads end in bind, which
 * rejects a layout that lacks any of the three required views.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evraria.module_main.R;

/**
 * Binds the activity_main layout: the song list rv, the rhythm list rv_two and the speed control.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rv;

    public final RecyclerView rvTwo;

    public final TextView speed;

    private ActivityMainBinding(LinearLayout rootView, RecyclerView rv, RecyclerView rvTwo,
            TextView speed) {
        this.rootView = rootView;
        this.rv = rv;
        this.rvTwo = rvTwo;
        this.speed = speed;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so the parent still supplies its layout params.
        // Attaching happens separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id it was
        // searching for.
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rv_two;
            RecyclerView rvTwo = ViewBindings.findChildViewById(rootView, id);
            if (rvTwo == null) {
                break missingId;
            }

            id = R.id.speed;
            TextView speed = ViewBindings.findChildViewById(rootView, id);
            if (speed == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, rv, rvTwo, speed);
        }
        // getResourceName gives package:id/name. For example, a layout without speed fails with
        // "Missing required view with ID: <package>:id/speed".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
