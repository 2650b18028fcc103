/*
 * Loads any model Glide accepts into an ImageView, scoped to that view.
 */
package com.evraria.lib_base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

fun glide(imageView: ImageView, model: Any?) {
    Glide.with(imageView).load(model).into(imageView)
}
