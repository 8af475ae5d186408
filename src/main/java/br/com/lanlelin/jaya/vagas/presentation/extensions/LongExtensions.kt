package br.com.lanlelin.jaya.vagas.presentation.extensions

import br.com.lanlelin.jaya.vagas.presentation.utils.Constants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A time in milliseconds written as the API's date-time, Constants.AMERICAN_DATETIME_FORMAT.
 */
fun Long.getDateTimeFromLong(): String =
    SimpleDateFormat(Constants.AMERICAN_DATETIME_FORMAT, Locale("pt", "BR")).format(Date(this))
