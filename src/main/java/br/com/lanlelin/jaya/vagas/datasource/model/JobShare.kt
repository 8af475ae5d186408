/*
 * Builds the pieces of a job share. The default url appends id after a "v". On every access, the
 * getters read text from resources through context and compose the message from job, city, id and
 * url.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.content.Context

import br.com.lanlelin.jaya.vagas.R

class JobShare(
    val context: Context?,
    val id: String?,
    val city: String?,
    val job: String?,
    val url: String? = "https://www.jobboard.example/listings/v" + id
    ) {
    val type get() = context!!.getString(R.string.jobShareType)
    val extraText get() = "Encontrei esta vaga de emprego no JobBoard.example e acho que pode lhe interessar:\n$job / $city (v$id).\n Acesse: $url"
    val extraSubject get() = context!!.getString(R.string.share_email_subject)
    val title get() = context!!.getString(R.string.jobShareTitle)
}
