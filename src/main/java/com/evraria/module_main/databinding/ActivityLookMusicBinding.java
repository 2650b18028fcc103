/*
 * Wraps the activity_look_music layout in a holder whose fields give typed access to its
 * RecyclerView and TitleBar, so callers skip repeated lookups. Both inflate overloads end in bind,
 * which resolves every child once and either builds the holder or throws. A returned instance
 * therefore never has a null field.
 */
package com.evraria.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.evraria.module_main.R;

public final class ActivityLookMusicBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    public final TitleBar tb;

    private ActivityLookMusicBinding(ConstraintLayout rootView, RecyclerView rv, TitleBar tb) {
        this.rootView = rootView;
        this.rv = rv;
        this.tb = tb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLookMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLookMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching the view. Attaching happens separately below, so attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_look_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLookMusicBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // A break leaves this block with id still holding the failed lookup. For example, if rv is
        // found but tb is not, id equals R.id.tb and the message below names tb.
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tb;
            TitleBar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other view type throws
            // ClassCastException here.
            return new ActivityLookMusicBinding((ConstraintLayout) rootView, rv, tb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
