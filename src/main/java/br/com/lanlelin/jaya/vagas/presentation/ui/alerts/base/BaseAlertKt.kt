/*
 * Holds the shared dialog tag alertTag, exposed to Java as BaseAlertKt.
 */
@file:JvmName("BaseAlertKt")

package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base

const val alertTag = "Dialog"
