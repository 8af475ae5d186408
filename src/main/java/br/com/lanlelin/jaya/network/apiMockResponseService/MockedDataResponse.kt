/*
 * Holds one fixed response body per enum constant, as UTF-8 bytes. Each constant passes a raw
 * string literal to returnMockData, so each body is trimmed and encoded once, when the enum class
 * is first initialized, and is then read through the response property. Nothing here parses the
 * JSON inside the literals, so a typo in one only shows up when a caller parses those bytes.
 * response hands out the same array on every access, so writing into it changes that body for
 * every later reader.
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

/**
 * The sample JSON body MockInterceptor answers for each request of RequestsRules, written in the
 * fields of the app's response models. Requests answered with no content have an empty body.
 */
enum class MockedDataResponse(val response: ByteArray) {
    /**
     * trimIndent drops the blank first and last lines of the literal and the common four-space
     * margin, so this body is exactly { "versao_minima": "1.0.0" } with no leading newline.
     */
    getMinVersion(returnMockData("""
    { "versao_minima": "1.0.0" }
    """)),
    /**
     * Same fields as basicLogin's body, differing only in the token value; expires_in is the
     * quoted string "7200", not a JSON number.
     */
    getOffToken(returnMockData("""
    { "access_token": "mock-off-session-token", "expires_in": "7200", "token_type": "bearer" }
    """)),
    basicLogin(returnMockData("""
    { "access_token": "mock-session-token", "expires_in": "7200", "token_type": "bearer" }
    """)),
    getLanguages(returnMockData("""
    { "idioma_obrigatorio": false, "idiomas": [ { "id": 1, "descricao": "Português" } ] }
    """)),
    /**
     * The body is a top-level JSON array, not an object, as are the bodies of getDocTypes,
     * getFavoritesSearch and getRecentSearches.
     */
    getCountries(returnMockData("""
    [ { "id": 1, "nome": "Brasil" } ]
    """)),
    getDocTypes(returnMockData("""
    [ { "id": 1, "nome": "CPF", "pais_id": 1 } ]
    """)),
    getUserInfo(returnMockData("""
    { "id": 1, "identidade": "mock", "nome": "Candidato", "foto": "", "token": "mock-user-token",
      "minimo_preenchido": true, "email": "candidato@mail.example" }
    """)),
    sendDeviceInfo(returnMockData("")),
    getLocales(returnMockData("""
    { "estados": [ { "nome": "São Paulo", "sigla": "SP" } ],
      "cidades": [ { "nome": "São Paulo", "descricao": "São Paulo / SP" } ] }
    """)),
    /**
     * total, numero_de_paginas and pagina_atual are all 1, so the list is a single page that is
     * also the last; the ad id is the string "1", while getOpportunity gives its id as the number
     * 1.
     */
    searchOpportunities(returnMockData("""
    { "total": 1, "numero_de_paginas": 1, "pagina_atual": 1,
      "anuncios": [ { "id": "1", "cargo": "Auxiliar Administrativo", "nome_da_empresa": "Empresa",
        "hierarquia": "Auxiliar", "local": "São Paulo / SP", "data_de_publicacao": "01/01/2024",
        "exclusiva_para_deficiente": false, "ja_se_candidatou": false, "quantidade_de_posicoes": 1 } ] }
    """)),
    getOpportunity(returnMockData("""
    { "id": 1, "codigo": "v1", "cargo": "Auxiliar Administrativo", "nome_da_empresa": "Empresa",
      "hierarquia": "Auxiliar", "cidade": "São Paulo", "local": "São Paulo / SP",
      "data_de_publicacao": "01/01/2024", "texto_do_anuncio": "Descrição da vaga.",
      "permite_candidatura_mobile": true, "ja_se_candidatou": false, "similares": [] }
    """)),
    /**
     * dias_para_expirar is 0 and permite_candidatura_mobile is false here, while getOpportunity's
     * body has the flag true.
     */
    getJobClosed(returnMockData("""
    { "id": 1, "codigo": "v1", "cargo": "Auxiliar Administrativo", "nome_da_empresa": "Empresa",
      "local": "São Paulo / SP", "dias_para_expirar": 0, "permite_candidatura_mobile": false,
      "similares": [] }
    """)),
    sendTermsAcceptance(returnMockData("")),
    jobApplication(returnMockData("""
    { "id": 1, "vaga_id": 1, "cargo": "Auxiliar Administrativo" }
    """)),
    registerDevice(returnMockData("")),
    deleteAccount(returnMockData("")),
    checkDeletionSolicitaionInfo(returnMockData("")),
    getFavoritesSearch(returnMockData("""
    [ { "id": 1, "texto": "Auxiliar Administrativo", "localizacao": "São Paulo",
        "quantidade_de_vagas_novas": 1 } ]
    """)),
    /**
     * Answers with a single object carrying id 1, the same id as the one saved search listed by
     * getFavoritesSearch.
     */
    saveFavoriteSearch(returnMockData("""
    { "id": 1, "texto": "Auxiliar Administrativo", "localizacao": "São Paulo" }
    """)),
    removeFavoriteSearch(returnMockData("")),
    getHistoricCard(returnMockData("""
    { "vagas_andamento": 1, "vagas_recentes": [ { "id": 1, "nome_empresa": "Empresa",
      "nome_cargo": "Auxiliar Administrativo", "visualizado": false, "encerrado": false } ] }
    """)),
    /**
     * Applications are grouped by mes and ano: candidaturas holds one group whose itens list has
     * the single application, matching total 1 on pagina_atual 1.
     */
    getAllHistoric(returnMockData("""
    { "pagina_atual": 1, "total": 1, "candidaturas": [ { "mes": "janeiro", "ano": "2024",
      "itens": [ { "id": 1, "nome_empresa": "Empresa", "nome_cargo": "Auxiliar Administrativo",
        "visualizado": false, "encerrado": false } ] } ] }
    """)),
    /**
     * id is a string here, and texto is an array of strings rather than a single string.
     */
    getTipOfTheDay(returnMockData("""
    { "id": "1", "tempo_leitura": "3 min", "foto": "", "titulo": "Dica do dia",
      "texto": [ "Mantenha seu currículo atualizado." ] }
    """)),
    /**
     * vaga is a nested object with a string id, and eventos lists one event with its data field.
     */
    getStatusHistoric(returnMockData("""
    { "vaga": { "id": "1", "cargo": "Auxiliar Administrativo", "nome_da_empresa": "Empresa",
      "local": "São Paulo / SP" }, "eventos": [ { "evento": "candidatura", "data": "01/01/2024" } ],
      "vagas_similares": [] }
    """)),
    getMatchOfTheDay(returnMockData("""
    { "id": 1, "cargo": "Auxiliar Administrativo", "nome_da_empresa": "Empresa",
      "cidade": "São Paulo", "local": "São Paulo / SP", "permite_candidatura_mobile": true,
      "ja_se_candidatou": false }
    """)),
    uploadUserPicture(returnMockData("""
    { "foto": "" }
    """)),
    getRoles(returnMockData("""
    { "cargos": [ "Auxiliar Administrativo", "Recepcionista" ] }
    """)),
    getRecentSearches(returnMockData("""
    [ { "texto": "Auxiliar Administrativo", "localizacao": "São Paulo" } ]
    """)),
    saveRecentSearches(returnMockData(""))
}

/**
 * The bytes of a mock body, its JSON text without the common indentation.
 */
fun returnMockData(data: String): ByteArray = data.trimIndent().toByteArray(Charsets.UTF_8)
