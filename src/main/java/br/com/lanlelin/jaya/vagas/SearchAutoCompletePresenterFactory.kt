/*
 * Koin definition that builds a SearchAutoCompletePresenter from a RoleUseCase and Android
 * SharedPreferences, both taken from the scope.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompletePresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchAutoCompletePresenterFactory :
        Function2<Scope, ParametersHolder, SearchAutoCompletePresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): SearchAutoCompletePresenter {
        // SharedPreferences is looked up by type alone, so the scope must hold a definition of
        // that Android type. The argument order matches the presenter's constructor.
        return SearchAutoCompletePresenter(
            scope.get<RoleUseCase>(),
            scope.get<SharedPreferences>(),
        )
    }
}
