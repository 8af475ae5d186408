package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

/**
 * Minimum age, in years, accepted for registration.
 */
private const val MIN_AGE_FOR_REGISTER = 14
