/*
 * Screen name sent with every hiring-type filter event.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

const val analyticsHiringTypesScreenName = "filtros"
