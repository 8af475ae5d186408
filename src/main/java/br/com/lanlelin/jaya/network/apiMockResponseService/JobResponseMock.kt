/*
 * Defines canned job-application responses as byte arrays, each built once, when the enum loads,
 * by passing a JSON literal to returnMockData; every error variant uses one shape: an "erros"
 * array of objects, each with a numeric "codigo" and a "mensagem". MockInterceptor serves N3's
 * bytes as the 422 body for application requests.
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

enum class JobResponseMock(val value: ByteArray) {
    Success(returnMockData("")),
    N1(returnMockData("""
    { "erros": [ { "codigo": 2, "mensagem": "text" } ] }
    """)),
    /**
     * N2 carries two entries with different codes, so a single body can report several errors at
     * once.
     */
    N2(returnMockData("""
    { "erros": [  { "codigo": 15, "mensagem": "text" } ,{ "codigo": 10, "mensagem": "Você já se candidatou a essa vaga utilizando o usuário 'teste2'" } ] }
    """)),
    N3(returnMockData("""
    { "erros": [ { "codigo": 22, "mensagem": "text" } ] }
    """)),
    /**
     * Code 7 appears five times here and four of those messages are identical; the array keeps the
     * duplicates, so anything reading it sees each entry.
     */
    N4(returnMockData("""
    { "erros": [ { "codigo": 13, "mensagem": "A vaga requer o nível de escolaridade mínimo Ensino Fundamental (1o. Grau) completo" }, { "codigo": 7, "mensagem": "Vaga exclusiva para pessoas com deficiência." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher sua região de interesse." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." } ] }
    """)),
    N5(returnMockData("""
    { "erros": [ { "codigo": 15, "mensagem": "text" } ] }
    """)),
    /**
     * The only variant with code 14.
     */
    SpecialReturn(returnMockData("""
    { "erros": [ { "codigo": 14, "mensagem": "Seu perfil comportamental VAGAS ETALENT precisar estar visível para empresas para conseguir se candidatar a essa vaga." } ] }
    """))
}
