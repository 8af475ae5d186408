/*
 * File key for terms-acceptance data; logout deletes this file.
 */
@file:JvmName("TermAcceptKt")

package br.com.lanlelin.jaya.vagas.datasource.fileModels

const val termAcceptName = "termAccept"
