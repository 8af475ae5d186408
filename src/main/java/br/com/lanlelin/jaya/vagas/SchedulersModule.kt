/*
 * Registers one shared ThreadExecutors instance as a Koin singleton.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors

import org.koin.core.module.Module

internal fun schedulersModuleConfig(module: Module): Unit = with(module) {
    single { ThreadExecutors() }
}
