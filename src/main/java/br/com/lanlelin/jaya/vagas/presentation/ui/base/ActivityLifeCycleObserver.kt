package br.com.lanlelin.jaya.vagas.presentation.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * When the lifecycle state is changed to Lifecycle.State.CREATED, the observer is removed from the lifecycle automatically.
 *
 * @param update unit function to process and update the fragment
 */
class ActivityLifeCycleObserver(private val update: () -> Unit) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Removed before update() runs, so update() runs once per registration even if the owner
        // is created again.
        owner.lifecycle.removeObserver(this)
        update()
    }
}
