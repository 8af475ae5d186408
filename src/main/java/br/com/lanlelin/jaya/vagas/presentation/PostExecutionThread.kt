/*
 * Supplies the schedulers for background work and for delivering results to the UI.
 */
package br.com.lanlelin.jaya.vagas.presentation

import io.reactivex.Scheduler

interface PostExecutionThread {

    val IOScheduler: Scheduler
    val UIScheduler: Scheduler

}
