/*
 * Base for response models: each subclass maps a nullable raw body of type P to its own response
 * object, or to null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

abstract class SuccessResponseBody<P> {
    abstract fun createResponse(body: P?): Any?
}
