package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

/**
 * Attribute keys sent to Marketing Cloud; renaming a key changes the attribute written on the
 * server.
 */
enum class SfmcAttributes(val key:String) {
    CUSTOMER_ID("customerId"),
    EMAIL_ADDRESS("emailAddress"),
    FIRST_NAME("firstName"),
    LAST_NAME("lastName")
}
