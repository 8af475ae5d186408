/*
 * Gives animator listeners no-op defaults so subclasses override only the callbacks they need.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.animation.Animator

abstract class AbstractAnimatorListener: Animator.AnimatorListener {
    /**
     * The reverse-aware overloads forward to the single-argument ones, so overriding those covers
     * both forms.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) = onAnimationEnd(animation)

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) = onAnimationStart(animation)
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
}
