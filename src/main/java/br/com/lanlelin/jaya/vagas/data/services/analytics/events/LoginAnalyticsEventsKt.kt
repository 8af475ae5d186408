/*
 * Screen name for all login events, and also the label for several of them.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

const val analyticsLoginScreenName = "login"
