@file:JvmName("ImageLoader")

package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Starts a Glide request for a URL, a file path or a content URI. */
fun loadImage(context: Context, path: String?): RequestBuilder<Drawable> = Glide.with(context).load(path)
