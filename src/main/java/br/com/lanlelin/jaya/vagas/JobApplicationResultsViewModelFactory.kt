/*
 * Koin definition that creates a JobApplicationResultsViewModel through its no-argument
 * constructor.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JobApplicationResultsViewModelFactory :
        Function2<Scope, ParametersHolder, JobApplicationResultsViewModel> {
    /**
     * No dependency or parameter is consulted, and each call returns a new view model.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): JobApplicationResultsViewModel {
        return JobApplicationResultsViewModel()
    }
}
