package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

/**
 * Alpha values toggling checkbox between full and dimmed appearance.
 */
private const val checkboxEnabledAlpha = 1.0f
private const val checkboxDisabledAlpha = 0.4f
