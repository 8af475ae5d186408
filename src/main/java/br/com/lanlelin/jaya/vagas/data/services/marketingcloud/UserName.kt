/*
 * Splits a trimmed full name at its first space into firstName and lastName; a name with no inner
 * space goes wholly to firstName, and lastName stays empty.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

class UserName(fullName: String) {
    var firstName = ""
    var lastName = ""

    private var roleName = ""
    private var firstSpace = 0

    init {
        roleName = fullName.trim()
        firstSpace = getFirstSpaceValue()
        firstName = if (isAValidName()) roleName.substring(0, firstSpace) else roleName
        // For "  Ana Maria Souza ", firstSpace is 3, so firstName is "Ana" and lastName is "Maria
        // Souza"; for "Ana", indexOf gives -1 and lastName stays "".
        lastName = if (isAValidName()) roleName.substring(firstSpace).trim() else lastName
    }

    private fun getFirstSpaceValue(): Int {
        return if (roleName.isEmpty()) 0 else roleName.indexOf(" ")
    }

    private fun isAValidName() = firstSpace > 0
}
