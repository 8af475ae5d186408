/*
 * Holds the screen name shared by every tutorial event and screen view.
 */
@file:JvmName("TutorialAnalyticsEventsKt")

package br.com.lanlelin.jaya.vagas.data.services.analytics.events

const val analyticsTutorialScreenName = "tela-inicial"
