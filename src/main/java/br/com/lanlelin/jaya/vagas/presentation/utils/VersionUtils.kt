/*
 * Splits a Version at its dots for compareTo; Java callers see this function in class VersionKt.
 */
@file:JvmName("VersionKt")

package br.com.lanlelin.jaya.vagas.presentation.utils

fun Version.split() = version.split(".").toTypedArray()
