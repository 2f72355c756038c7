// Stands in for Anko (org.jetbrains.anko, not served): the onClick and find helpers the code calls.
package org.jetbrains.anko

import android.app.Activity
import android.view.View

fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener(l)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
