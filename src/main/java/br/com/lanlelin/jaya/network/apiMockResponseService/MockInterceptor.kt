/*
 * Answers every request locally instead of going to the network, by checking the request's path
 * segments and HTTP method against each RequestsRules entry in turn. The first entry whose
 * segments overlap the path and whose method matches picks the body and status: application paths
 * get JobResponseMock.N3 with 422, search paths get a versioned list or details body, and other
 * paths get the entry's own mocked bytes. If no entry matches, the response stays at 404 with an
 * empty body. The private helpers only inspect segment lists and never call the chain.
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

import br.com.lanlelin.jaya.network.api.RequestsRules
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class MockInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var responseString = ByteArray(0)
        val requestPaths = chain.request().url().pathSegments()
        val requestMethod = chain.request().method()
        chain.request().body()
        // Starts at 404, which is the result whenever no branch below sets a code.
        val response = Response.Builder()
            .code(404)
        var countPathMatchesLevel: Int
        // Rules are tried in declaration order and the first matching branch breaks out, so an
        // earlier rule wins over any later one that would also match.
        for (endpoint in RequestsRules.values()) {
            val endpointList = endpoint.endpoint.split("/")
            // For example, rule "v3/pt-BR/vagas" against segments ["v3","pt-BR","vagas","10"]
            // scores 3, and any score of at least 1 qualifies.
            countPathMatchesLevel = getMatchLevelOfMatch(endpointList, requestPaths)
            if (countPathMatchesLevel >= 1 && requestMethod == endpoint.method.name) {
                when {
                    // The application check runs first, so a path that also contains "vagas" or
                    // "dashboard" still gets N3 with 422.
                    isAJobApplication(requestPaths) -> {
                        responseString = JobResponseMock.N3.value
                        response.code(422)
                        break
                    }
                    isAJobSearch(requestPaths) -> {
                        responseString = getJobSearchResponse(requestPaths)
                        response.code(200)
                        break
                    }
                    // For non-dashboard paths the matched rule's own body is used directly.
                    isADashboardCardRequest(requestPaths).isEmpty() -> {
                        responseString = endpoint.mockedResponse.response
                        response.code(200)
                        break
                    }
                    // A dashboard request is accepted only when its last segment is also a segment
                    // of this rule's endpoint; otherwise the loop moves on to the next rule.
                    isADashboardCardRequest(requestPaths).isNotEmpty() && endpointList.contains(
                        isADashboardCardRequest(
                            requestPaths
                        )
                    ) -> {
                        responseString = endpoint.mockedResponse.response
                        response.code(200)
                        break
                    }
                }
            }
        }
        // The status message repeats the whole body as UTF-8 text, which is empty when nothing
        // matched.
        return response
            .message(responseString.toString(Charsets.UTF_8))
            .request(chain.request())
            .protocol(Protocol.HTTP_1_0)
            .body(
                ResponseBody.create(MediaType.parse("application/json"), responseString)
            )
            .addHeader("content-type", "application/json")
            .build()
    }

    /**
     * Segments containing "v3" map to VACATION_LIST and "v2" to VACATION_DETAILS; "v1", an empty
     * segment or no version yield an empty body.
     */
    private fun getJobSearchResponse(requestPaths: List<String>): ByteArray {
        val apiVersion = getApiVersion(requestPaths)
        return when {
            apiVersion == "v3/pt-BR/api_mobile_v3/" -> {
                RequestsRules.VACATION_LIST.mockedResponse.response
            }
            apiVersion == ("v2/pt-BR/api_mobile_v2/") -> {
                RequestsRules.VACATION_DETAILS.mockedResponse.response
            }
            else -> {
                byteArrayOf()
            }
        }
    }

    /**
     * Counts endpoint segments found anywhere in the request path, ignoring order and position, so
     * duplicates in the endpoint are each counted.
     */
    private fun getMatchLevelOfMatch(
        endpointList: List<String>,
        requestPath: List<String>
    ): Int {
        return endpointList.count {
            it in requestPath
        }
    }

    /**
     * Returns the last path segment when any segment equals "dashboard", and "" otherwise.
     */
    private fun isADashboardCardRequest(requestPath: List<String>): String {
        return when {
            requestPath.contains("dashboard") -> {
                requestPath.last()
            }
            else -> {
                ""
            }
        }
    }

    private fun isAJobSearch(requestPath: List<String>): Boolean {
        return requestPath.contains("vagas".removePrefix("/"))
    }

    private fun isAJobApplication(requestPath: List<String>): Boolean {
        return requestPath.contains("candidaturas")
    }

    // Matches the version segment of the path (e.g. "v1") to the full API base path
    private fun getApiVersion(requestPath: List<String>): String? {
        requestPath.forEach {
            when (it) {
                "v1/pt-BR/api_mobile/".split("/").first() -> {
                    return "v1/pt-BR/api_mobile/"
                }
                "v2/pt-BR/api_mobile_v2/".split("/").first() -> {
                    return "v2/pt-BR/api_mobile_v2/"
                }
                "v3/pt-BR/api_mobile_v3/".split("/").first() -> {
                    return "v3/pt-BR/api_mobile_v3/"
                }
                "" -> {
                    return ""
                }
            }
        }
        return null
    }
}
