package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * The typed Parcelable extra: the class-checked getter on Android 13 and later, a safe cast before.
 * Null when the extra is missing or of another type.
 */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, clazz)
    } else {
        // Before Android 13 the untyped getter returns any Parcelable, and isInstance turns a
        // wrong type into null instead of a ClassCastException.
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(name)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
    }
