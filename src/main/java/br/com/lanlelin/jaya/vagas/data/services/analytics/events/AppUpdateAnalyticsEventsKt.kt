/*
 * Screen name shared by the app-update screen view and the click event.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

const val analyticsAppUpdateScreenName = "alerta-atualizar-app"
