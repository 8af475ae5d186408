/*
 * Supplies Koin with a FileResolver built from the Android context registered with Koin and that
 * context's ContentResolver.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileResolverDefinition : Function2<Scope, ParametersHolder, FileResolver> {
    /**
     * Both arguments come from androidContext(), which fails if Koin was started without an
     * Android context.
     */
    override fun invoke(scope: Scope, defs: ParametersHolder): FileResolver =
        FileResolver(scope.androidContext(), scope.androidContext().contentResolver)
}
