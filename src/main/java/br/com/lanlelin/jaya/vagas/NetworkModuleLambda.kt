/*
 * Registers NetworkApi and Moshi as Koin singletons. Each is supplied by its own definition
 * object, which returns a package-level value.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal object NetworkModuleLambda : Lambda<Unit>(1), (Module) -> Unit {
    override fun invoke(module: Module) {
        // Each singleton is created on its first lookup.
        module.single<NetworkApi>(definition = NetworkApiDefinition)
        module.single<Moshi>(definition = MoshiDefinition)
    }
}

internal fun networkModuleConfig(module: Module) = NetworkModuleLambda(module)
