/*
 * Turns a raw historic-status payload into a response holding the job, its similar jobs and a list
 * of event statuses. The secondary constructor copies the job and similar jobs as they are. It
 * sends the raw events through buildEventStatus, which resolves each event id to an
 * EventStatusType and marks the event done when it carries a date.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusEventRaw
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.datasource.model.Job

class HistoricStatusResponse() : SuccessResponseBody<HistoricStatusRaw>() {
    lateinit var job: Job
    lateinit var eventsStatus: List<EventStatus>
    lateinit var similarJobs: List<Job>

    override fun createResponse(body: HistoricStatusRaw?): Any? {
        return HistoricStatusResponse(body)
    }

    /**
     * With a null payload nothing is assigned, so reading any of the three lateinit fields
     * afterwards throws UninitializedPropertyAccessException.
     */
    constructor(historicStatusRaw: HistoricStatusRaw?): this(){
        historicStatusRaw?.let {
            job = it.job
            eventsStatus = buildEventStatus(it.events)
            similarJobs = it.similarJobs
        }
    }

    private fun buildEventStatus(events: List<HistoricStatusEventRaw>): List<EventStatus>{
        return events.map {
            val eventId = it.eventId
            // Ids that match none of the five nameIds fall to NOT_FOUND instead of failing the
            // mapping.
            val type = when(eventId) {
                EventStatusType.PUBLISHED.nameId -> EventStatusType.PUBLISHED
                EventStatusType.CONFIRMED.nameId -> EventStatusType.CONFIRMED
                EventStatusType.VISUALIZED.nameId -> EventStatusType.VISUALIZED
                EventStatusType.CLOSED.nameId -> EventStatusType.CLOSED
                EventStatusType.FINISHED.nameId -> EventStatusType.FINISHED
                else -> EventStatusType.NOT_FOUND
            }
            // An event counts as done only when its date is non-null and non-empty, so null or ""
            // gives false.
            val isDone = !it.date.isNullOrEmpty()
            EventStatus(type, isDone, it.date)
        }
    }
}
