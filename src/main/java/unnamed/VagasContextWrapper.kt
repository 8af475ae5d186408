package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList

import java.util.Locale

/**
 * Gives a context the app's language: sets the default locale and the context's configuration
 * to it, and returns the context wrapped with that configuration.
 */
class VagasContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {

        @JvmStatic
        fun wrap(context: Context, language: String): ContextWrapper {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(LocaleList(locale))
            } else {
                @Suppress("DEPRECATION")
                configuration.locale = locale
            }
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
            return VagasContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
