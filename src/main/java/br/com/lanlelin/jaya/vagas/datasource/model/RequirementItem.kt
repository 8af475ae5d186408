package br.com.lanlelin.jaya.vagas.datasource.model

/**
 * One curriculum requirement shown on the dashboard card, or its "+N" count card.
 */
data class RequirementItem(val name: String)
