/*
 * Dot-separated numeric version, ordered part by part as integers.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import kotlin.math.max

class Version(inputVersion: String) : Comparable<Version> {
  val version: String

  init {
    // Rejects anything other than digit groups joined by single dots, such as "1..2" or "1.a", by
    // throwing IllegalArgumentException.
    require(inputVersion.matches("[0-9]+(\\.[0-9]+)*".toRegex())) { "Invalid version format" }
    version = inputVersion
  }

  override fun compareTo(other: Version): Int {
    val (thisParts, thatParts) = this.split() to other.split()
    val length = max(thisParts.size, thatParts.size)
    for (i in 0 until length) {
      // Missing parts count as 0, so "1.2" equals "1.2.0"; numeric comparison puts "1.10" above
      // "1.9".
      val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
      val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
      if (thisPart < thatPart) return -1
      if (thisPart > thatPart) return 1
    }
    return 0
  }
}
