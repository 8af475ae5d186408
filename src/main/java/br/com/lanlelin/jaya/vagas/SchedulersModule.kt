package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors

import org.koin.dsl.module

/**
 * One shared ThreadExecutors instance, so every consumer gets the same executors.
 */
internal val schedulersModule = module {
    single { ThreadExecutors() }
}
