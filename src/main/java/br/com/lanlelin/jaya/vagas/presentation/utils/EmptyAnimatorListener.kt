/*
 * A shared listener that ignores every animator callback.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.animation.Animator

object EmptyAnimatorListener : AbstractAnimatorListener(){
    override fun onAnimationEnd(animation: Animator) = Unit
}
