/*
 * Retrofit interface for the app's REST endpoints under v1, v2 and v3 paths. Every method takes
 * the Authorization header as an argument, so callers supply the token string on each call. Every
 * method returns an RxJava Single of a Retrofit Response, so non-2xx statuses arrive as values and
 * must be checked by callers, while network failures still end the Single with an error. The two
 * token calls are form-encoded, and the rest send path, query or body data as their annotations
 * declare.
 */
package br.com.lanlelin.jaya.vagas.datasource

import br.com.lanlelin.jaya.vagas.data.services.deviceDetector.DeviceDataRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Country
import br.com.lanlelin.jaya.vagas.datasource.model.DeviceRequest
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.datasource.model.MatchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.MinVersion
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptance
import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.datasource.model.UserData

import io.reactivex.Single

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@Suppress("unused")
interface NetworkApi {

    /**
     * Each loginRequest entry becomes a form field, and cmsAuthorization is sent as-is as the
     * Authorization header; Retrofit rejects null keys or values in a field map, so every entry
     * must be non-null.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun basicLogin(@FieldMap loginRequest: HashMap<String, Any?>, @Header("Authorization") cmsAuthorization: String): Single<Response<Session>>

    /**
     * Same token endpoint as basicLogin with grant_type as the only form field, also answered with
     * a Session.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun getOffToken(@Header("Authorization") cmsAuthorization: String, @Field("grant_type") grantType: String): Single<Response<Session>>

    /**
     * The fixed headers declare an empty JSON body on this GET; the per-call Authorization header
     * is added next to them.
     */
    @GET("v2/pt-BR/api_mobile_v2/info")
    @Headers("Content-Length: 0", "Content-Type: application/json")
    fun getUser(@Header("Authorization") authorization: String): Single<Response<UserData>>

    /**
     * Partial update of the user in the path; with a Void body, only the status code and headers
     * tell the outcome.
     */
    @PATCH("v3/pt-BR/api_mobile_v3/usuarios/{user_id}")
    fun sendTermsAcceptance(
            @Header("Authorization") authorization: String,
            @Path("user_id") userId: Int,
            @Body termsAcceptance: TermsAcceptance
    ): Single<Response<Void>>

    @GET("v2/pt-BR/api_mobile_v2/cargos")
    fun getRoles(@Header("Authorization") authorization: String): Single<Response<Roles>>

   @GET("v2/pt-BR/api_mobile_v2/paises")
   fun getCountries(@Header("Authorization") authorization: String): Single<Response<List<Country>>>

    /**
     * The locale text goes in the nome query parameter, URL-encoded by Retrofit.
     */
    @GET("v1/pt-BR/api_mobile/busca_por_estado_cidade")
    fun getLocales(@Header("Authorization") authorization: String, @Query("nome") locale: String): Single<Response<Locale>>

    /**
     * Each list becomes one repeated query parameter per element, so areasList [3, 7] adds two
     * areas[] parameters, and an empty list adds none; jobsRequest entries follow as further query
     * parameters.
     */
    @GET("v3/pt-BR/api_mobile_v3/vagas")
    fun getJobs(
            @Header("Authorization") authorization: String,
            @Query(value="beneficios[]") benefitsList: List<String>,
            @Query(value="areas[]") areasList: List<Long>,
            @Query(value="niveis[]") levelsList: List<Long>,
            @Query(value="modelo_local_trabalho[]") typesList: List<String>,
            @Query(value="modelo_contratual[]") hiringList: List<String>,
            @QueryMap jobsRequest: HashMap<String, Any>
    ): Single<Response<JobsResults>>

    /**
     * Fetches one job by id; getJobClosed uses the same path with an extra flag.
     */
    @GET("v2/pt-BR/api_mobile_v2/vagas/{vaga_id}")
    fun getJob(@Header("Authorization") authorization: String, @Path("vaga_id") id: Int): Single<Response<JobDetails>>

    /**
     * Keyed by the application id, not the job id.
     */
    @GET("v3/pt-BR/api_mobile_v3/candidaturas/{candidatura_id}/status")
    fun getHistoricStatus(@Header("Authorization") authorization: String, @Path("candidatura_id") id: Int): Single<Response<HistoricStatusRaw>>

    /**
     * Same path as getJob, with buscar_vagas_expiradas_ou_suspensas sent as true or false.
     */
    @GET("v2/pt-BR/api_mobile_v2/vagas/{vaga_id}")
    fun getJobClosed(@Header("Authorization") authorization: String,
                     @Path("vaga_id") id: Int, @Query("buscar_vagas_expiradas_ou_suspensas") isJobClosed: Boolean): Single<Response<JobDetails>>

    /**
     * The selected user id travels in the X-USER-ID header and the page number in the pagina
     * query.
     */
    @GET("v2/pt-BR/api_mobile_v2/dashboard/lista_candidaturas")
    fun getHistoricListPage(@Header("Authorization") authorization: String, @Header("X-USER-ID") selectedUser: Int, @Query("pagina") selectedPage: Int): Single<Response<HistoricListPage>>

    /**
     * limite and ordem are passed unchanged as query values, with the user id again in X-USER-ID.
     */
    @GET("v2/pt-BR/api_mobile_v2/dashboard/historico_candidatura")
    fun getCardHistoric(@Header("Authorization") authorization: String, @Header("X-USER-ID") selectedUser: Int,
                        @Query("limite") limite: Int, @Query("ordem") ordem: String): Single<Response<HistoricCard>>

    @GET("v3/pt-BR/api_mobile_v3/dashboard/match")
    fun getMatch(@Header("Authorization") authorization: String): Single<Response<MatchRaw>>

    @GET("v3/pt-BR/api_mobile_v3/dashboard/dica_do_dia")
    fun getTipOfTheDay(@Header("Authorization") authorization: String): Single<Response<TipOfTheDay>>

    /**
     * The application body is serialized by the converter configured on the Retrofit instance.
     */
    @POST("v3/pt-BR/api_mobile_v3/candidaturas")
    fun jobApplication(@Header("Authorization") authorization: String,
                        @Body jobApplicationBody: JobApplicationBody): Single<Response<JobApplication>>

    /**
     * The email is sent as a query parameter, so it appears in the request URL.
     */
    @GET("v3/pt-BR/api_mobile_v3/login/idiomas")
    fun getUserVerify(@Header("Authorization") authorization: String,
                      @Query("email") user: String): Single<Response<IdiomsVerifyResponse>>

    @GET("v2/pt-BR/api_mobile_v2/tipos_de_documento")
    fun getDocTypes(@Header("Authorization") authorization: String): Single<Response<List<DocType>>>

    /**
     * Creates a user; with a Void body, success shows only in the status code.
     */
    @POST("v3/pt-BR/api_mobile_v3/usuarios")
    fun registerUser(@Header("Authorization") authorization: String, @Body newUser: RegisterRequest): Single<Response<Void>>

    @GET("v2/pt-BR/api_mobile_v2/versao_minima")
    fun getMinVersion(@Header("Authorization") authorization: String): Single<Response<MinVersion>>

    @GET("v3/pt-BR/api_mobile_v3/pesquisas_salvas")
    fun getSavedSearch(@Header("Authorization") authorization: String): Single<Response<List<SavedSearch>>>

    @GET("v2/pt-BR/api_mobile_v2/pesquisas/historico")
    fun getRecentsSearchs(@Header("Authorization") authorization: String): Single<Response<List<RecentSearchRaw>>>

    /**
     * Writes to the v3 history path, while getRecentsSearchs reads the v2 one.
     */
    @POST("v3/pt-BR/api_mobile_v3/pesquisas/historico")
    fun saveRecentsSearchs(
            @Header("Authorization") authorization: String,
            @Body saveRecentSearchRequest: SaveRecentSearchRequest
    ): Single<Response<Void>>

    /**
     * Takes a prebuilt RequestBody, so the caller sets its content type and serialization instead
     * of the converter.
     */
    @POST("v3/pt-BR/api_mobile_v3/pesquisas_salvas")
    fun saveSearch(@Header("Authorization") authorization: String,
                   @Body saveSearchRequest: RequestBody): Single<Response<SavedSearch>>

    /**
     * Deletes through the v2 path, while saving and listing use v3; the id fills {id}.
     */
    @DELETE("v2/pt-BR/api_mobile_v2/pesquisas_salvas/{id}")
    fun deleteSavedSearch(
        @Header("Authorization") authorization: String,
        @Path("id") savedSearchId: Int
    ): Single<Response<Void>>

    /**
     * Sends the collected device data as the request body.
     */
    @POST("v3/pt-BR/api_mobile_v3/dispositivos_info")
    fun sendDeviceData(
        @Header("Authorization") authorization : String,
        @Body deviceData: DeviceDataRequest
    ) : Single<Response<Void>>

    /**
     * Checks the deletion state of the account in the path; the answer lies in the status code
     * alone.
     */
    @GET("v3/pt-BR/api_mobile_v3//usuarios/{user_id}/checar_delecao")
    fun verifyAccountDeletionSolicitation(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Int
    ): Single<Response<Void>>

    /**
     * Registers a device on the v2 path, apart from the v3 dispositivos_info call in
     * sendDeviceData.
     */
    @POST("v2/pt-BR/api_mobile_v2/dispositivos_registrados")
    fun registerDevice(
            @Header("Authorization") authorization: String,
            @Body deviceRequest: DeviceRequest
    ): Single<Response<Void>>

    @Multipart
    @POST("v2/pt-BR/api_mobile_v2/editar_foto_perfil")
    fun uploadUserPhoto(
            @Header("Authorization") authorization: String,
            @Part imageData: MultipartBody.Part
    ): Single<Response<UpdatePhotoRaw>>

    /**
     * Requests deletion of the account given by user_id; the outcome shows only in the status
     * code.
     */
    @DELETE("v3/pt-BR/api_mobile_v3/usuarios//{user_id}")
    fun deletionAccountRequest(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Int
    ): Single<Response<Void>>
}
