/*
 * Builds one AnimatorSet that animates the same float property from start to end on every given
 * view.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object ViewUtils {

  fun buildListChildAnimation(
    listView: List<View>,
    animationName: String,
    start: Float,
    end: Float,
    animationDuration: Long,
    startDelay: Long
  ): AnimatorSet {
    val animatorSet = AnimatorSet()
    for (item in listView) {
      val animation = ObjectAnimator.ofFloat(item, animationName, start, end).apply {
        duration = animationDuration
      }
      // Animators join the set with no ordering among them, so all start together after
      // startDelay; an empty list yields an empty set.
      animatorSet.playTogether(animation)
    }
    animatorSet.startDelay = startDelay
    return animatorSet
  }

}
